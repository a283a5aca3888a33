/*
 * Sends an edited pet profile to "/user/edit-pet-archive": each field of the AddPetEntity plus the
 * pet id becomes a form parameter, and the server's result string reaches onItemLoaded unparsed.
 */
package app.api.service.request;

import app.api.service.core.ApiCallHandler;
import app.api.service.callback.SimpleCallback;
import app.api.service.entity.AddPetEntity;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class EditPetArchiveRequest extends ApiCallHandler<String> {
	private SimpleCallback<String> callback;

	public EditPetArchiveRequest() {
		super();
		setPath("/user/edit-pet-archive");
	}

	/**
	 * petData must be non-null because each of its fields is read directly; HashMap accepts null
	 * values, so unset fields are put as null entries rather than skipped.
	 */
	public void editPet(String petId, AddPetEntity petData, SimpleCallback<String> listener) {
		if (null != listener) {
			this.callback = listener;
			setUiCallback(listener);
		}
		params = new HashMap<>();
		params.put("nickname", petData.nickname);
		params.put("gender", petData.gender);
		params.put("type", petData.type);
		params.put("birthday", petData.birthday);
		params.put("weight", petData.weight);
		params.put("sterilization", petData.sterilization);
		params.put("bio", petData.bio);
		params.put("avatar", petData.avatar);
		params.put("pet_id", petId);
		post();
	}

	@Override
	public void handleEntity(BaseEntity entity) throws JSONException {
		callback.onItemLoaded(entity.result);
	}
}
