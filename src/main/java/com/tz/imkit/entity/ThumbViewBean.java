/*
 * Describes one image or video item for the preview library's IThumbViewInfo: its URL, an optional
 * video URL, a user string and the screen bounds of its thumbnail. It is Parcelable so it can be
 * passed between Activities. writeToParcel and the Parcel constructor write and read the four
 * fields in one fixed order, and CREATOR rebuilds instances through that constructor.
 */
package com.tz.imkit.entity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.previewlibrary.enitity.IThumbViewInfo;

@SuppressLint("ParcelCreator")
public class ThumbViewBean implements IThumbViewInfo {

        public String url;
        public String user;
        public String videoUrl;
        /**
         * Thumbnail rectangle returned by getBounds. It is null until setBounds is called, and
         * writeParcelable and readParcelable carry a null value through unchanged.
         */
        public Rect mBounds;

        public ThumbViewBean(String url) {
            this.url = url;
        }

        @Nullable
        @Override
        public String getVideoUrl() {
            return videoUrl;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public Rect getBounds() {
            return mBounds;
        }

        public String getUser() {
            return user;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setBounds(Rect mBounds) {
            this.mBounds = mBounds;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order url, mBounds, user, videoUrl must match the reads in the Parcel
            // constructor exactly; swapping two writes would put one field's value into another on
            // the receiving side.
            dest.writeString(this.url);
            dest.writeParcelable(this.mBounds, flags);
            dest.writeString(this.user);
            dest.writeString(this.videoUrl);
        }

        public ThumbViewBean(Parcel in) {
            this.url = in.readString();
            this.mBounds = in.readParcelable(Rect.class.getClassLoader());
            this.user = in.readString();
            this.videoUrl = in.readString();
        }

        public static final Parcelable.Creator<ThumbViewBean> CREATOR = new Parcelable.Creator<ThumbViewBean>() {
            @Override
            public ThumbViewBean createFromParcel(Parcel source) {
                return new ThumbViewBean(source);
            }

            @Override
            public ThumbViewBean[] newArray(int size) {
                return new ThumbViewBean[size];
            }
        };
}
