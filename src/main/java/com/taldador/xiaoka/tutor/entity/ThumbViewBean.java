/*
 * Describes one item for the preview library's IThumbViewInfo: an image URL, an optional video
 * URL, a user string and on-screen bounds. It can travel in a Parcel, written by writeToParcel and
 * rebuilt by the Parcel constructor through CREATOR.
 */
package com.taldador.xiaoka.tutor.entity;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.previewlibrary.enitity.IThumbViewInfo;

@SuppressLint("ParcelCreator")
public class ThumbViewBean implements IThumbViewInfo {
    public String user;
    public String url;
    public String videoUrl;
    /**
     * Stays null until setBounds is called, and getBounds returns it as is.
     */
    public Rect mBounds;

    public ThumbViewBean(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Rect getBounds() {
        return mBounds;
    }
    @Override
    @Nullable
    public String getVideoUrl() {
    return videoUrl;
}

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setBounds(Rect bounds) {
        mBounds = bounds;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        // The write order here must match the Parcel constructor: url, bounds, user, videoUrl.
        // Reordering either side mixes up the strings.
        dest.writeParcelable(this.mBounds, flags);
        dest.writeString(this.user);
        dest.writeString(this.videoUrl);
    }

    public ThumbViewBean(Parcel in) {
        this.url = in.readString();
        // Rect's class loader rebuilds the bounds, and a null written by writeParcelable reads
        // back as null.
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
