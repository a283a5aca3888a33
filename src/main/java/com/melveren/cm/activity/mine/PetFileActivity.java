/*
 * Lists a user's pet archives together with the skin templates the adapter draws them with.
 * onCreate sets up the list and requests the skin templates. The archive list is requested by
 * loadPetFiles, which onResume calls only while needRefresh is "1". The target user comes from the
 * "userid" extra, and ownerFlag records whether that user is the signed-in one.
 */
package com.melveren.cm.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.api.service.adapter.PetFileListAdapter;
import app.api.service.entity.PetFileListEntity;
import app.api.service.entity.SkinListEntity;
import app.api.service.request.CardListRequest;
import app.api.service.request.PetArchivesRequest;

import com.melveren.cm.R;
import com.melveren.cm.base.BaseActivity;
import com.melveren.cm.utils.AppState;
import com.melveren.cm.utils.EventTracker;
import com.melveren.cm.utils.LogUtils;
import com.melveren.cm.utils.AppUtils;
import com.melveren.cm.view.uiview.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 宠萌档案列表
 */
public class PetFileActivity extends BaseActivity implements View.OnClickListener{

	LoadingLayout loadingLayout;
	PetFileListAdapter listAdapter;
	RecyclerView petFileList;
	List<PetFileListEntity> petFiles;
	List<SkinListEntity> skinList;
	Activity activity;
	TextView creationButton;
	TextView noListView;
	private String userId ="";
	String ownerFlag ="0"; //是否是本人（0:是，1：否）

	/**
	 * Starts at "0", so the first onResume does not request the archives. loadPetFiles runs there
	 * only after the flag has been set to "1".
	 */
	String needRefresh = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet_file);
		initData();
		loadSkinTemplates();


	}
	private void initData() {
		setTitleBar("", "宠萌档案", "");
		petFiles = new ArrayList<>();
		skinList = new ArrayList<>();

		if(getIntent()!=null){
			if(getIntent().hasExtra("userid")){
				userId = getIntent().getStringExtra("userid");
				LogUtils.debug("sssssss=",userId);
			}

			// An empty or missing userid counts as the signed-in user: with no extra, userId stays
			// "" and ownerFlag becomes "0".
			if(AppUtils.isEmpty(userId)||userId.equals(AppState.getUserId())){
				ownerFlag= "0";
			}else{
				ownerFlag= "1";
			}
		}
		activity = this;

		loadingLayout =  findViewById(R.id.layout_loading);
		loadingLayout.setStatus(LoadingLayout.STATUS_LOADING);
		petFileList = findViewById(R.id.pet_file_list);
		petFileList.setLayoutManager(new LinearLayoutManager(this));
		// With nested scrolling off, the list does not take part in a scrolling parent's nested
		// scroll.
		petFileList.setNestedScrollingEnabled(false);
		listAdapter = new PetFileListAdapter(petFiles,skinList,activity);
		petFileList.setAdapter(listAdapter);

		noListView = findViewById(R.id.no_list);
		creationButton = findViewById(R.id.creation_file);
		creationButton.setOnClickListener(this);

		listAdapter.setListener(new PetFileItemClickListener(this));

		loadingLayout.setOnRetryListener(new PetFileRetryListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if("1".equals(needRefresh)){
			loadPetFiles();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.creation_file:
				EventTracker.onEvent("newPetFiles");
				startActivity(new Intent(activity,CreationPetFileActivity.class));
				playForwardAnimation();
				break;

		}
	}


	/**
	 * 获取档案的数据
	 */
	public void loadPetFiles() {
		// When no "userid" extra was given, the empty userId is sent as it is.
		new PetArchivesRequest().getPetArchives(userId, new PetFileCallback(this));
	}


	/**
	 * 获取皮肤模板
	 */
	public void loadSkinTemplates() {
		new CardListRequest().getCardList(new PetFileSkinCallback(this));
	}
}
