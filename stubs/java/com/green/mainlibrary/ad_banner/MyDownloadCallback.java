/** Stand-in for the maker's library interface (not served by any registry): download progress and outcome. */
package com.green.mainlibrary.ad_banner;

public interface MyDownloadCallback {

    void onSuccess(String filePath);

    /** progress in percent, 0 to 100 */
    void inProgress(int progress);

    void onFailed();
}
