package tools;

/**
 * Server addresses. The server comes from the system property jobfinder.server, and each URL is
 * that address plus its path.
 */
public class Config {
	public static final String SERVER = System.getProperty("jobfinder.server", "http://127.0.0.1:8080/");

	public static final String GUIDE_PAGE = SERVER + "guidePage";
	public static final String ORDER_LIST_URL = SERVER + "orderList";
	public static final String MAIN_AD_URL = SERVER + "mainAd";
	public static final String CREDIT_MALL_MAIN = SERVER + "creditMall";
	public static final String CREDIT_MALL_CATEGORY_URL = SERVER + "creditMallCategory";
	public static final String CREDIT_MALL_EXCHANGE_RECORD_LIST_URL = SERVER + "creditMallExchangeRecords";
	public static final String AUTH_ENTICATION = SERVER + "authentication";
	public static final String UPDATE_AUTH_ENTICATION = SERVER + "updateAuthentication";
	public static final String OTHERS_USER_INFO = SERVER + "othersUserInfo";
	public static final String COMMENT_URL = SERVER + "comment";
	public static final String NOTIFICATION_DELETE_URL = SERVER + "notificationDelete";
}
