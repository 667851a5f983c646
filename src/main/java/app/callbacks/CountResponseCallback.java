/*
 * For caseId 0, reads the "count" field of a JSON text reply and stores it in the static
 * access.funcIndex when it is above zero. The payload is cast to String, so the request must
 * deliver text, as a StringRequest does.
 */
package app.callbacks;

import com.app.befriend.access;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only caseId 0 reads the response. Every path still calls requestHandle.stop().
 */
public final class CountResponseCallback implements com.android.volley.Response.Listener, com.android.volley.Response.ErrorListener {

    public final int caseId;
    public final com.android.volley.RequestQueue requestHandle;

    public CountResponseCallback(com.android.volley.RequestQueue requestHandle, int caseId) {
        this.caseId = caseId;
        this.requestHandle = requestHandle;
    }

    @Override
    public void onResponse(Object payload) {
        switch (caseId) {

            case 0: {
                String response = (String) payload;
                // Quick text check: a body without the word "success" is not parsed at all.
                if (response.contains("success")) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // get returns an Object, so it is turned to text and trimmed before
                        // parsing; " 7" gives 7.
                        int unreadNumber = Integer.parseInt(object.get("count").toString().trim());
                        // A count of 0 or below leaves funcIndex at its previous value, so a 3
                        // followed by a 0 keeps 3.
                        if (unreadNumber > 0) {
                            access.funcIndex = unreadNumber;
                        }
                    } catch (JSONException e) {
                        // Only JSONException is caught here.
                        e.printStackTrace();
                    }
                }

                // The queue is stopped after the parse attempt, whether or not it succeeded.
                requestHandle.stop();
                break;
            }
            default: {
                requestHandle.stop();
                break;
            }
        }
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        switch (caseId) {

            case 1: {
                requestHandle.stop();
                break;
            }
            case 2: {
                requestHandle.stop();
                break;
            }
            default: {
                requestHandle.stop();
                break;
            }

        }
    }
}
