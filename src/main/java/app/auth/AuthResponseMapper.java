/*
 * Adapts two remote calls to CachedSource, picked by mode. Mode 0 loads the subscription for the
 * repository's id and turns it into a Subscription. Any other mode refreshes the auth token with
 * the refresh token kept in preferences, then saves the new tokens on the repository. fetchValue
 * issues the call, convertInput maps the returned DTO, and convertOutput swaps a null for an empty
 * default. All three switch on the same mode, so the mode set at construction fixes the types each
 * cast expects, and a mismatched value throws ClassCastException.
 */
package app.auth;

import app.flow.CachedSource;

import auth.mapping.AuthTokenMapper;
import auth.session.AuthTokenInfo;
import auth.session.Subscription;
import app.subscription.SubscriptionItem;

import com.branelor.auth.provider.repository.models.AuthTokenDTO;
import com.branelor.auth.provider.repository.models.RefreshTokenDTO;
import com.branelor.auth.provider.repository.models.SubscriptionDTO;
import com.branelor.auth.provider.repository.models.SubscriptionItemDTO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import collections.CollectionUtils;
import collections.ImmutableEmptyList;
import kotlin.coroutines.Continuation;
import ph.ResultUtils;

public final class AuthResponseMapper extends CachedSource {
    /**
     * 0 selects the subscription path; every other value, not just 1, selects token refresh.
     */
    public final int mode;
    /**
     * Supplies the api, subscription id, preferences, mapper and token setters used by both modes.
     */
    public final ResponseField repository;

    @Override
    public final Object convertInput(Object obj) {
        switch (this.mode) {
            case 0:
                SubscriptionDTO subscriptionDTO = (SubscriptionDTO) obj;
                // getClass() throws NullPointerException here if the repository's mapper is null,
                // before any mapping starts.
                this.repository.mapper.getClass();
                String type = subscriptionDTO != null ? subscriptionDTO.getType() : null;
                if (type == null) {
                    type = "";
                }

                int id = ResultUtils.orZero(subscriptionDTO != null ? subscriptionDTO.getId() : null);
                List list = null;
                if (subscriptionDTO != null) {
                    Iterable<SubscriptionItemDTO> subscriptions = subscriptionDTO.getSubscriptions();
                    if (subscriptions != null) {
                        // Presized from the source collection. Items are copied in iteration
                        // order, one SubscriptionItem each, with a null name replaced by "".
                        List list2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(subscriptions));
                        Iterator iterator = subscriptions.iterator();
                        while (iterator.hasNext()) {
                            SubscriptionItemDTO subscriptionItemDTO = (SubscriptionItemDTO) iterator.next();
                            String name = subscriptionItemDTO.getName();
                            if (name == null) {
                                name = "";
                            }

                            list2.add(new SubscriptionItem(name, ResultUtils.orFalse(subscriptionItemDTO.getMobileEnabled())));
                        }

                        list = list2;
                    }
                }

                // A null DTO and a null item collection both give the shared
                // ImmutableEmptyList.INSTANCE, so the Subscription's list is never null.
                List subscriptionItems = list == null ? ImmutableEmptyList.INSTANCE : list;
                return new Subscription(type, id, subscriptionItems);

            default:
                AuthTokenDTO authTokenDTO = (AuthTokenDTO) obj;
                this.repository.mapper.getClass();
                AuthTokenInfo authTokenInfo = AuthTokenMapper.toAuthTokenInfo(authTokenDTO);
                ResponseField responseField = this.repository;
                // Both new tokens are stored on the repository before returning, so the refreshed
                // pair is kept on the repository as well as in the returned authTokenInfo.
                responseField.setAccessToken(authTokenInfo.accessToken);
                responseField.setRefreshToken(authTokenInfo.refreshToken);
                return authTokenInfo;
        }
    }

    @Override
    public final Object convertOutput(Object obj) {
        switch(this.mode) {
            case 0:
                Subscription subscription = (Subscription) obj;
                if (subscription == null) {
                    subscription = new Subscription("", 0, ImmutableEmptyList.INSTANCE);
                }
                return subscription;

            default:
                AuthTokenInfo authTokenInfo = (AuthTokenInfo) obj;
                if (authTokenInfo == null) {
                    authTokenInfo = new AuthTokenInfo();
                }
                return authTokenInfo;
        }
    }

    @Override
    public final Object fetchValue(Continuation continuation) {
        switch (this.mode) {
            case 0:
                return this.repository.api.getSubscription(new Integer(this.repository.id), continuation);
            default:
                // Sends the string "refresh_token" as the grant type, together with the value
                // saved under the "refresh_token" preference key. If nothing is saved there,
                // getString yields null and that null goes into the DTO.
                return this.repository.api.refreshToken(new RefreshTokenDTO(null, null, "refresh_token", this.repository.preferences.getString("refresh_token", null)), continuation);
        }
    }

    public AuthResponseMapper(ResponseField responseField, int mode) {
        super();
        this.mode = mode;
        this.repository = responseField;
    }

    @Override
    public final boolean isCacheEnabled() {
        return false;
    }
}
