/*
 * Asks "/user/delete-pet-archive" to delete the pet archive identified by petId, sent as "pet_id",
 * and passes the raw result string to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

public class DeletePetArchiveRequest extends ApiCallHandler<String> {
	private SimpleCallback<String> callback;

	public DeletePetArchiveRequest() {
		super();
		setPath("/user/delete-pet-archive");
	}

	/**
	 * A null listener leaves callback unset, and handleEntity still reads it.
	 */
	public void deletePet(String petId, SimpleCallback<String> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		params.put("pet_id", petId);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onItemLoaded(entity.result);
	}
}
