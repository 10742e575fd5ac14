/*
 * Shows one two-field form that serves either account login or, when the launching intent carries
 * PayToReal true, the real-name check; that flag picks the title, hints, button label and which
 * LoginManager call the button makes. Both calls answer on a worker thread, so success closes the
 * activity through runOnUiThread, while failure leaves the form open for another try.
 */
package com.xxx.sdk.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xxx.sdk.core.utils.ResourceUtils;
import com.xxx.sdk.listener.ISDKListener;
import com.xxx.sdk.service.LoginManager;

/** The account login form; with the extra PayToReal, the real-name form. */
public class LoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by name, so x_form and the ids x_form_first, x_form_second and x_form_ok must
        // exist in the app's resources.
        setContentView(ResourceUtils.getResourceID(this, "R.layout.x_form"));
        final boolean payToReal = getIntent().getBooleanExtra("PayToReal", false);
        setTitle(payToReal ? "实名认证" : "账号登录");
        final EditText first = findViewById(ResourceUtils.getResourceID(this, "R.id.x_form_first"));
        final EditText second = findViewById(ResourceUtils.getResourceID(this, "R.id.x_form_second"));
        first.setHint(payToReal ? "姓名" : "账号");
        second.setHint(payToReal ? "身份证号" : "密码");
        Button ok = findViewById(ResourceUtils.getResourceID(this, "R.id.x_form_ok"));
        ok.setText(payToReal ? "提交" : "登录");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ISDKListener done = new ISDKListener() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                    // Nothing to do here: the Reply's fail has already passed the code to
                    // SdkManager.
                    @Override
                    public void onFailed(int code) {
                    }
                };
                // The fields are read at click time, so the latest input is sent.
                if (payToReal) {
                    LoginManager.getInstance().realName(first.getText().toString(), second.getText().toString(), done);
                } else {
                    LoginManager.getInstance().login(first.getText().toString(), second.getText().toString(), done);
                }
            }
        });
    }
}
