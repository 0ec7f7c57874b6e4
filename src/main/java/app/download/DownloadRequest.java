package app.download;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.media3.common.util.Util;

import app.biometric.ParcelableCreator;

import androidx.media3.common.StreamKey;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Defines a media item for downloading. */
public final class DownloadRequest implements Parcelable {
  public static final Parcelable.Creator<DownloadRequest> CREATOR = new ParcelableCreator(4);

  /** The unique content identifier. */
  public final String id;
  /** The URI being downloaded. */
  public final Uri uri;
  /** The cache key associated with the request, or {@code null} if no custom value is defined. */
  public final String customCacheKey;
  /** The keys of the streams being downloaded. */
  public final List<StreamKey> streamKeys;
  /** Optional byte data for the download. */
  public final byte[] data;
  /** The content's MIME type, or {@code null} if not known. */
  public final String mimeType;
  /** Optional key set ID for the download. */
  public final byte[] keySetId;

  /**
   * Reads fields in exactly the order writeToParcel writes them. Changing the order on one side
   * without the other shifts every field that follows.
   */
  public DownloadRequest(Parcel in) {
    this.id = in.readString();
    this.uri = Uri.parse(in.readString());
    this.customCacheKey = in.readString();
    // The count comes before the keys so the list can be sized and the loop knows how many
    // parcelables to read.
    int streamKeysSize = in.readInt();
    ArrayList<StreamKey> streamKeys = new ArrayList<>(streamKeysSize);
    for (int i = 0; i < streamKeysSize; i++) {
      streamKeys.add(in.readParcelable(StreamKey.class.getClassLoader()));
    }
    // Wrapped unmodifiable, so the key list of an unparceled request can't be changed afterwards.
    this.streamKeys = Collections.unmodifiableList(streamKeys);
    this.data = in.createByteArray();
    this.mimeType = in.readString();
    this.keySetId = in.createByteArray();
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DownloadRequest)) {
      return false;
    }
    DownloadRequest other = (DownloadRequest) o;
    // Byte arrays are compared by content, and nullable strings through Util.areEqual. id and uri
    // are dereferenced directly and so must be non-null.
    return id.equals(other.id)
        && uri.equals(other.uri)
        && Util.areEqual(customCacheKey, other.customCacheKey)
        && streamKeys.equals(other.streamKeys)
        && Arrays.equals(data, other.data)
        && Util.areEqual(mimeType, other.mimeType)
        && Arrays.equals(keySetId, other.keySetId);
  }

  @Override
  public int hashCode() {
    // 961 is 31 * 31, so id's hash sits two steps up the 31-multiplier chain. For example, an id
    // hash of 1 and a uri hash of 2 give 963. The same seven fields feed equals and hashCode.
    int result = id.hashCode() * 961 + uri.hashCode();
    result = 31 * result + (customCacheKey != null ? customCacheKey.hashCode() : 0);
    // Two 31-steps folded into one line: streamKeys first, then data.
    result = 31 * (31 * result + streamKeys.hashCode()) + Arrays.hashCode(data);
    result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
    result = 31 * result + Arrays.hashCode(keySetId);
    return result;
  }

  @Override
  public String toString() {
    return customCacheKey + ":" + id;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(id);
    // Stored as text and rebuilt with Uri.parse on read.
    dest.writeString(uri.toString());
    dest.writeString(customCacheKey);
    dest.writeInt(streamKeys.size());
    for (int i = 0; i < streamKeys.size(); i++) {
      dest.writeParcelable(streamKeys.get(i), 0);
    }
    dest.writeByteArray(data);
    dest.writeString(mimeType);
    dest.writeByteArray(keySetId);
  }

}
