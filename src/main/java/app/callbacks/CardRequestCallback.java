package app.callbacks;

/**
 * The result is the same for every caseId: success and error both call requestHandle.c(), and the
 * payload is never read.
 */
public final class CardRequestCallback implements k1.p_2.b_2, k1.p_2.a_2 {

    public final int caseId;
    public final k1.o_2 requestHandle;

    public CardRequestCallback(k1.o_2 requestHandle, int caseId) {
        this.caseId = caseId;
        this.requestHandle = requestHandle;
    }

    @Override
    public void b(Object payload) {
        switch (caseId) {

            case 0: {
                requestHandle.c();
                break;
            }
            default: {
                requestHandle.c();
                break;
            }

        }
    }

    @Override
    public void d(k1.t_2 error) {
        requestHandle.c();
    }
}
