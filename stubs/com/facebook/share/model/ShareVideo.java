package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for Facebook's share SDK, which is not here: only the members this app calls. */
public final class ShareVideo {
    public final Uri localUrl;

    private ShareVideo(Uri localUrl) {
        this.localUrl = localUrl;
    }

    public static class Builder {
        private Uri localUrl;

        public Builder setLocalUrl(Uri localUrl) {
            this.localUrl = localUrl;
            return this;
        }

        public ShareVideo build() {
            return new ShareVideo(localUrl);
        }
    }
}
