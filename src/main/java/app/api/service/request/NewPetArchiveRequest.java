/*
 * Creates a pet record by posting eight fields of an AddPetEntity to /user/new-pet-archive and
 * returns the unparsed result to onItemLoaded.
 */
package app.api.service.request;

import app.api.service.callback.SimpleCallback;
import app.api.service.core.ApiCallHandler;
import app.api.service.entity.AddPetEntity;
import app.api.service.entity.BaseEntity;

import com.alibaba.fastjson.JSONException;

import java.util.HashMap;

public class NewPetArchiveRequest extends ApiCallHandler<String> {

    public NewPetArchiveRequest() {
        setPath("/user/new-pet-archive");
    }

    private SimpleCallback<String> callback;

    /**
     * addPetEntity must be non-null because its fields are read directly. Each field is put even
     * when it is null or empty, unlike the optional fields in the comment and profile requests.
     */
    public void newPetArchive(AddPetEntity addPetEntity, SimpleCallback<String> callback) {
        if (callback != null) {
            this.callback = callback;
            setUiCallback(callback);
        }
        params = new HashMap<String, String>();
        params.put("nickname", addPetEntity.nickname); // 宠物昵称
        params.put("gender", addPetEntity.gender);// 性别
        params.put("type", addPetEntity.type);//宠物分类
        params.put("birthday", addPetEntity.birthday);// 生日
        params.put("weight", addPetEntity.weight); //宠物体重
        params.put("sterilization", addPetEntity.sterilization);//是否绝育
        params.put("bio", addPetEntity.bio);//个人简介
        params.put("avatar", addPetEntity.avatar);//头像
        this.post();
    }

    @Override
    public void handleEntity(BaseEntity entity) throws JSONException {
        // The result string is passed through without parsing.
        callback.onItemLoaded(entity.result);
    }
}
