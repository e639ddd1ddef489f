// Stand-in for vn.tungdx.mediapicker's MediaPickerActivity: hands on to the system picker (ACTION_GET_CONTENT).
package vn.tungdx.mediapicker.activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;

public class MediaPickerActivity {
    private static boolean pickingVideo;

    public static void open(Activity activity, int requestCode, MediaOptions options) {
        pickingVideo = options.isVideo();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType(options.isVideo() ? "video/*" : "image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, options.isMultiple());
        activity.startActivityForResult(intent, requestCode);
    }

    /** The picked items, from the result's ClipData or else its data Uri; null when none came back. */
    public static ArrayList<MediaItem> getMediaItemSelected(Intent data) {
        if (data == null) {
            return null;
        }
        int type = pickingVideo ? MediaItem.VIDEO : MediaItem.PHOTO;
        ArrayList<MediaItem> items = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null) {
                    items.add(new MediaItem(type, uri));
                }
            }
        } else if (data.getData() != null) {
            items.add(new MediaItem(type, data.getData()));
        }
        return items.isEmpty() ? null : items;
    }
}
