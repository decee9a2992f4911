/** Stand-in for the Tuya Smart SDK's user service (TuyaHomeSdk.getUserInstance()) (public API, see stubs/java/standin). */
package com.tuya.smart.android.user.api;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaUser {
    void getRegisterEmailValidateCode(String countryCode, String email, IResultCallback callback);
    void getEmailValidateCode(String countryCode, String email, IValidateCallback callback);
    void getValidateCode(String countryCode, String phone, IValidateCallback callback);
    void registerAccountWithEmail(String countryCode, String email, String passwd, String code, IRegisterCallback callback);
    void registerAccountWithPhone(String countryCode, String phone, String passwd, String code, IRegisterCallback callback);
    void loginWithEmail(String countryCode, String email, String passwd, ILoginCallback callback);
    void loginWithPhonePassword(String countryCode, String phone, String passwd, ILoginCallback callback);
    void resetEmailPassword(String countryCode, String email, String code, String newPasswd, IResetPasswordCallback callback);
    void resetPhonePassword(String countryCode, String phone, String code, String newPasswd, IResetPasswordCallback callback);
    void logout(ILogoutCallback callback);
    User getUser();
}
