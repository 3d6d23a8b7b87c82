// Stand-in for the Qiniu Android SDK (com.qiniu.android.storage.UploadOptions): per-upload options
// (the app always passes null).
package com.qiniu.android.storage;

public final class UploadOptions {
}
