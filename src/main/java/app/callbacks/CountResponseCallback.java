package app.callbacks;

import com.app.befriend.access;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only caseId 0 reads the response. Every path still calls requestHandle.c().
 */
public final class CountResponseCallback implements k1.p_2.b_2, k1.p_2.a_2 {

    public final int caseId;
    public final k1.o_2 requestHandle;

    public CountResponseCallback(k1.o_2 requestHandle, int caseId) {
        this.caseId = caseId;
        this.requestHandle = requestHandle;
    }

    @Override
    public void b(Object payload) {
        switch (caseId) {

            case 0: {
                String response = (String) payload;
                // The response is parsed only if it contains "success" anywhere in the raw text.
                if (response.contains("success")) {
                    try {
                        JSONObject object = new JSONObject(response);
                        int unreadNumber = Integer.parseInt(object.get("count").toString().trim());
                        // Only positive counts are stored. A count of 0 or less leaves the
                        // previous access.funcIndex unchanged.
                        if (unreadNumber > 0) {
                            access.funcIndex = unreadNumber;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Runs after parsing, including after a logged JSONException.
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
        // All error cases behave the same.
        switch (caseId) {

            case 1: {
                requestHandle.c();
                break;
            }
            case 2: {
                requestHandle.c();
                break;
            }
            default: {
                requestHandle.c();
                break;
            }

        }
    }
}
