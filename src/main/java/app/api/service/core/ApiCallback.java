/*
 * Callback contract for requests: a result listener is notified of the start, a parsed success
 * entity, a plain message, or an error entity.
 */
package app.api.service.core;

import app.api.service.entity.BaseEntity;
import app.api.service.entity.ResultErrorEntity;

public interface ApiCallback<T> {

    public interface ResultListener<T> {

        void onStart();

        void onSuccess(BaseEntity result);

        void onMessage(String message);

        void onError(ResultErrorEntity errorEntity);
    }
}
