/*
 * Holds the fixed identifiers that other code uses to locate modules: package names, fully
 * qualified service and activity class names, a `ModuleId` enumeration, and an array of service
 * URIs. Some class names are built by joining a package constant with a suffix, and others are
 * written out in full. Every member is a static constant, and there is no state or behaviour.
 */
package com.obbetia.framework.config;

public class ModuleConstants {

	/**
	 * Negative, so it can never equal an enum ordinal or an array index.
	 */
	public static final int invalidId = -1;
	public static final String fakeUiLogicPackage = "com.fake.uilogic";
	public static final String systemPackage = "com.tianci.system";
	public static final String tvPackage = "com.tianci.tv";
	public static final String userPackage = "com.tianci.user";
	public static final String mediaPackage = "com.tianci.media";
	public static final String pushPackage = "com.tianci.push";
	public static final String colorfulUiLogicPackage = "com.obbetia.colorful.uilogic";


	public static final String uiCommonPackage = "com.tianci.uicommon";
	public static final String uiContentPackage = "com.tianci.uicontent";
	public static final String uiTvPackage = "com.tianci.uitv";
	public static final String uiOtherPackage = "com.tianci.uiother";
	public static final String playerPackage = "com.tianci.player";
	public static final String appStorePackage = "com.tianci.appstore";
	public static final String pictureePlayerPackage = "com.tianci.pictureplayer";
	public static final String dePackage = "com.tianci.de";
	public static final String loaderPackage = "com.tianci.loader";
	/**
	 * Written in full rather than built from `suiPackage`, so changing `suiPackage` does not move
	 * this class name.
	 */
	public static final String suiServiceClass = "com.tianci.sui.SUIService";
	public static final String pictureActivity4KClass = "com.tianci.pictureplayer4K.activity.PlayerActivity";
	public static final String adPackage = "com.tianci.ad";
	public static final String suiPackage = "com.tianci.sui";
	public static final String picturePlayer4KPackage = "com.tianci.pictureplayer4K";
	
	
	/**
	 * Concatenating compile-time constant strings gives another compile-time constant, which is
	 * inlined into the code that reads it. Callers must be recompiled when any package value here
	 * changes.
	 */
	public static final String systemActivityClass = ModuleConstants.systemPackage +".SystemActivity";
	public static final String tvServiceClass = ModuleConstants.tvPackage + ".service.SkyTvService";
	public static final String userServiceClass = ModuleConstants.userPackage + ".UserService";
	public static final String mediaServiceClass = ModuleConstants.mediaPackage + ".service.main.MediaService";
	/**
	 * Spelled out in full rather than derived from `pushPackage`, so the two can differ
	 * independently.
	 */
	public static final String pushServiceClass = "com.skworth.push.PushService";
	public static final String uiLogicServiceClass = ModuleConstants.colorfulUiLogicPackage + ".UILogicService";
	
	
	/**
	 * Each scene-service name here is a complete literal that shares no package constant, so each
	 * must be edited on its own.
	 */
	public static final String mediaScenceServiceClass = "com.obbetia.service.scenceservice.MediaScenceService";
	public static final String netScenceServiceClass = "com.obbetia.service.scenceservice.NetScenceService";
	public static final String tvScenceServiceClass = "com.obbetia.service.scenceservice.TVScenceService";
	public static final String playerScenceServiceClass = "com.obbetia.service.scenceservice.PlayerScenceService";
	public static final String userScenceServiceClass = "com.obbetia.service.scenceservice.UserScenceService";
	public static final String deScenceServiceClass = "com.obbetia.service.scenceservice.DEScenceService";
	
	/**
	 * These aliases refer to the same interned constant as their source, so `==` and `equals` both
	 * hold between each pair.
	 */
	public static final String uiCommonPackageRef = uiCommonPackage;
	public static final String uiContentPackageRef = uiContentPackage;
	public static final String uiTvPackageRef = uiTvPackage;
	public static final String uiOtherPackageRef = uiOtherPackage;

	public static final String playerClass = playerPackage + ".Player";
	public static final String appStorePackageRef = appStorePackage;
	/**
	 * Built from `pictureePlayerPackage`, while the 4K variant above is a full literal that does
	 * not use `picturePlayer4KPackage`.
	 */
	public static final String pictureActivityClass = pictureePlayerPackage + ".activity.PlayerActivity";
	public static final String deServiceClass = dePackage + ".DEService";
	public static final String loaderServiceClass = loaderPackage + ".loaderservice.LoaderService";
	public static final String pushScenceServiceClass = "com.obbetia.service.scenceservice.PushScenceService";
	public static final String adServiceClass = adPackage + ".AdService";
	/**
	 * Ordinals follow declaration order, so inserting or reordering values shifts every later
	 * ordinal and anything indexed by them.
	 */
	public enum ModuleId {
		SKY_MODUAL_RANDOM,
		SKY_MODULE_SYSTEM_SERVICE,
		SKY_MODULE_APP_SERVICE,
		SKY_MODULE_MEDIA_SERVICE,
		SKY_MODULE_DE_SERVICE,
		SKY_MODULE_USER_SERVICE,
		SKY_MODULE_TV_SERVICE,
		SKY_MODULE_NET_SERVICE,
		SKY_MODULE_UIVIEW_SERVICE,
		SKY_MODULE_SUI_SERVICE,
		SKY_MODULE_COOCAA_SERVICE,
		SKY_MODULE_IM_SERVICE,
		SKY_MODULE_SERVICE_SEND,
		SKY_MODULE_SEARCH_SERVICE,
		SKY_MODULE_PUSH_SERVICE,
		SKY_MODULE_VIDEO_PLAYER,
		SKY_MODULE_PICTURE_PLAYER,
		SKY_MODULE_MUSIC_PLAYER,
		SKY_MODULE_HOME,
		SKY_MODULE_INFO_SERVICE,
		SKY_MODULE_DEPARTMENT_STORE_SERVICE,
		SKY_MODULE_LAUNCHER,
		SKY_MODULE_FACTORY,
		SKY_MODULE_HOMEPAGE,
		SKY_MODULE_RADIO_PLAYER,
		SKY_MODULE_BROWSER,
		SKY_MODULE_LOADER_SERVICE,
		/**
		 * Kept last, its ordinal equals the number of values before it. Here that is 27, counted
		 * from `SKY_MODUAL_RANDOM` at 0 through `SKY_MODULE_LOADER_SERVICE` at 26.
		 */
		SKY_MODULE_COUNT;
	}
	
	/**
	 * The 14 URIs are listed in the same order as `ModuleId` values from the system service
	 * (ordinal 1) through the push service (ordinal 14). `SKY_MODUAL_RANDOM` has no entry, so an
	 * ordinal-based lookup would use ordinal minus one, for example the push service at 14 maps to
	 * index 13. The array itself can still be modified despite the `final` reference.
	 */
	public static final String[] serviceUris = new String[] {
		"tianci://com.obbetia.service.systemservice/com.obbetia.service.SystemService",
		"tianci://com.obbetia.service.appservice/com.obbetia.service.AppService",
		"tianci://com.obbetia.service.mediaservice/com.obbetia.service.MediaService",
		"tianci://com.obbetia.service.deservice/com.obbetia.service.DEService",
		"tianci://com.obbetia.service.userservice/com.obbetia.service.UserService",
		"tianci://com.obbetia.service.tvservice/com.obbetia.service.TVService",
		"tianci://com.obbetia.service.netservice/com.obbetia.service.NetService",
		"tianci://com.obbetia.service.uiviewservice/com.obbetia.service.UIViewService",
		"tianci://com.obbetia.service.suiservice/com.obbetia.service.SUIService",
		"tianci://com.obbetia.service.coocaaservice/com.obbetia.service.CoocaaService",
		"tianci://com.obbetia.service.imservice/com.obbetia.service.IMService",
		"tianci://com.obbetia.service.servicesend/com.obbetia.service.SserviceSend",
		"tianci://com.obbetia.service.searchservice/com.obbetia.service.SearchService",
		"tianci://com.obbetia.service.pushservice/com.obbetia.service.PushService",
	};
}
