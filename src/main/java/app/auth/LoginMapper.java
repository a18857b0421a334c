/*
 * Wraps either a login call or a form submission as a CachedSource, choosing by mode in all three
 * steps. fetchValue sends the request through SafeApiCallKt.safeApiCall, convertInput maps the
 * response, and convertOutput replaces a null token with an empty AuthTokenInfo. On the login
 * path, the response's access and refresh tokens are stored on the owning LoginRepository.
 */
package app.auth;


import app.flow.CachedSource;

import auth.mapping.AuthTokenMapper;
import auth.session.AuthTokenInfo;

import com.branelor.auth.provider.repository.models.AuthTokenDTO;
import com.branelor.auth.provider.repository.models.LoginUserDTO;
import com.branelor.media.forms.provider.repository.api.models.SubmitFormResponse;

import java.io.Serializable;

import kotlin.coroutines.Continuation;
import network.SafeApiCallKt;
import app.forms.repository.FormsRepository;
import forms.api.FormsApi;

/**
 * Mode 0 logs in through a LoginRepository owner; any other mode submits a form through a
 * FormsRepository owner. The owner's type must match the mode or the casts throw
 * ClassCastException.
 */
public final class LoginMapper extends CachedSource {
    public final int mode;
    public final Object owner;
    /**
     * In mode 0 this is the first LoginUserDTO field; otherwise it is the form key passed to
     * submitForm.
     */
    public final String key;
    /**
     * Must be a String in mode 0 and a Gson LinkedTreeMap in any other mode, or the cast in
     * fetchValue throws ClassCastException.
     */
    public final Serializable payload;

    @Override
    public final Object convertInput(Object obj) {
        switch (this.mode) {
            case 0:
                AuthTokenDTO authTokenDTO = (AuthTokenDTO) obj;
                LoginRepository repository = (LoginRepository) this.owner;
                // Throws NullPointerException if the repository's mapper is null.
                repository.mapper.getClass();
                AuthTokenInfo authTokenInfo = AuthTokenMapper.toAuthTokenInfo(authTokenDTO);
                // Both tokens are saved on the repository as a side effect of mapping, before the
                // info is returned.
                repository.setUserToken(authTokenInfo.accessToken);
                repository.setRefreshToken(authTokenInfo.refreshToken);
                return authTokenInfo;

            default:
                SubmitFormResponse submitFormResponse = (SubmitFormResponse) obj;
                return new Object();
        }
    }

    @Override
    public final Object convertOutput(Object obj) {
        switch (this.mode) {
            case 0:
                AuthTokenInfo authTokenInfo = (AuthTokenInfo) obj;
                // A null result becomes an empty AuthTokenInfo, so mode 0 never hands back null.
                if (authTokenInfo == null) {
                    authTokenInfo = new AuthTokenInfo();
                }
                return authTokenInfo;

            default:
                return new Object();
        }
    }

    @Override
    public final Object fetchValue(Continuation continuation) {
        switch (this.mode) {
            case 0:
                LoginUserDTO body = new LoginUserDTO(this.key, (String) this.payload);
                return SafeApiCallKt.<AuthTokenDTO>safeApiCall(c -> ((LoginRepository) this.owner).api.login(body, c), continuation);
            default:
                FormsApi formsApi = ((FormsRepository) this.owner).getApi();
                com.google.gson.internal.LinkedTreeMap jsonObject = (com.google.gson.internal.LinkedTreeMap) this.payload;
                return SafeApiCallKt.<SubmitFormResponse>safeApiCall(c -> formsApi.submitForm(this.key, jsonObject, c), continuation);
        }
    }

    public LoginMapper(Object obj, String str, Serializable serializable, int mode) {
        super();
        this.mode = mode;
        this.owner = obj;
        this.key = str;
        this.payload = serializable;
    }

    @Override
    public final boolean isCacheEnabled() {
        return false;
    }
}
