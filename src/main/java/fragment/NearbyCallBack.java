/*
 * Callback contract: a cover-visibility query and an int-taking scroll request.
 */
package fragment;

public interface NearbyCallBack {
	
	public boolean isCoverShow();
	
	public void scrollTo(int v);
}
