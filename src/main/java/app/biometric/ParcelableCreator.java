package app.biometric;

import android.os.Parcel;
import android.os.Parcelable;

import app.download.DownloadRequest;

/** The Parcelable.Creator the app's parcelables name, chosen by kind: 4 is DownloadRequest. */
public final class ParcelableCreator implements Parcelable.Creator {
    private final int kind;

    public ParcelableCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        if (kind == 4) {
            return new DownloadRequest(in);
        }
        throw new IllegalStateException("kind " + kind);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 4) {
            return new DownloadRequest[size];
        }
        throw new IllegalStateException("kind " + kind);
    }
}
