/*
 * Collects a name and ID number on a form that back cannot close, and posts them with the app and
 * user ids to the URL in the real_name_url property, on a thread started by GUtils.runInThread.
 * The dialog is its own HTTP listener. A reply carrying a data object closes the form and passes
 * forbid and forbidMsg to RealName. A reply without one shows its msg as a tip and keeps the form
 * open for another try. Exceptions while posting or parsing go through onFail, whose fixed tip
 * takes that same keep-the-form path.
 */
package com.zallazo.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xxx.sdk.core.http.HttpClient;
import com.xxx.sdk.core.http.IHttpClientListener;
import com.xxx.sdk.core.utils.GUtils;
import com.zallazo.sdk.RealName;
import com.zallazo.sdk.bean.RealNameResp;
import com.zallazo.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** The real-name form: name and ID number go to the real-name server, whose verdict RealName shows. */
public class RealNameDialog extends Dialog implements IHttpClientListener {

    private final int appId;
    private final String userId;
    /**
     * Bound to the looper of the thread that builds the dialog, normally the UI thread, so show
     * can get back there from the HTTP callback.
     */
    private final Handler handler = new Handler();

    public RealNameDialog(Context context, int appId, String userId) {
        super(context);
        this.appId = appId;
        this.userId = userId;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceID(getContext(), "R.layout.x_form"));
        setTitle("实名认证");
        final EditText name = findViewById(ResourceUtils.getResourceID(getContext(), "R.id.x_form_first"));
        final EditText idCard = findViewById(ResourceUtils.getResourceID(getContext(), "R.id.x_form_second"));
        name.setHint("姓名");
        idCard.setHint("身份证号");
        Button ok = findViewById(ResourceUtils.getResourceID(getContext(), "R.id.x_form_ok"));
        ok.setText("提交");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Field texts are read here on the UI thread, before the background thread starts;
                // empty fields are sent as they are.
                final Map<String, String> params = new HashMap<String, String>();
                params.put("appId", String.valueOf(appId));
                params.put("userId", userId);
                params.put("name", name.getText().toString());
                params.put("idCard", idCard.getText().toString());
                GUtils.runInThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The property is read on every submit; any exception from reading it
                            // or from post ends in onFail.
                            String url = ResourceUtils.getProperties(getContext(), "R.raw.x_params").getProperty("real_name_url");
                            HttpClient.getInstance().post(url, params, RealNameDialog.this);
                        } catch (Exception e) {
                            onFail();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onSuccess(String content) {
        try {
            JSONObject json = new JSONObject(content);
            // optJSONObject gives null when data is absent or not an object, which sends the reply
            // to the tip branch; e.g. a refusal holding only code and msg shows that msg and
            // leaves the form open.
            show(json.optString("msg"), json.optJSONObject("data"));
        } catch (Exception e) {
            onFail();
        }
    }

    @Override
    public void onFail() {
        // Passes the resource name as the tip together with null data, so a failure never closes
        // the form.
        show("R.string.x_real_auth_fail", null);
    }

    /** On the UI thread: a verdict closes the form and goes to RealName; else the tip, and the form stays. */
    private void show(final String tip, final JSONObject data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (data == null) {
                    ResourceUtils.showTip(getContext(), tip);
                } else {
                    // The form is dismissed first, then the verdict goes to RealName; a missing
                    // forbid reads as 0 through optInt.
                    dismiss();
                    RealName.getInstance().showRealNameResultDialog(new RealNameResp(data.optInt("forbid"), data.optString("forbidMsg")));
                }
            }
        });
    }
}
