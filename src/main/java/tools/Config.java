package tools;

/**
 * Server addresses. The server comes from the system property jobfinder.server, and each URL is
 * that address plus its path.
 */
public class Config {
	public static final String SERVER = System.getProperty("jobfinder.server", "http://127.0.0.1:8080/");

	public static final String GUIDE_PAGE = SERVER + "guidePage";
}
