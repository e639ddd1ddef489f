/*
 * Maps layout resource ids to generated data-binding classes for eight layouts, and translates
 * binding tags and variable ids back to their keys. A layout id is first turned into a private
 * ordinal by INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag before
 * building the matching binding. getLayoutId and convertBrIdToString read two nested lookup
 * tables, and collectDependencies supplies one further mapper from the binding library. All tables
 * are static and filled once in static initializers, with no per-instance state.
 */
package com.alvelix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.alvelix.databinding.ActivityChatBindingImpl;
import com.alvelix.databinding.ActivityChatHistoryBindingImpl;
import com.alvelix.databinding.ActivityCreatePasswordBindingImpl;
import com.alvelix.databinding.ContentChatBindingImpl;
import com.alvelix.databinding.ContentChatHistoryBindingImpl;
import com.alvelix.databinding.ItemChatHistoryBindingImpl;
import com.alvelix.databinding.RcItemMessageOtherBindingImpl;
import com.alvelix.databinding.RcItemMessageUserBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Private ordinals start at 1 so that 0, which SparseIntArray.get returns for a missing key, can
   * mean an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYCHAT = 1;

  private static final int LAYOUT_ACTIVITYCHATHISTORY = 2;

  private static final int LAYOUT_ACTIVITYCREATEPASSWORD = 3;

  private static final int LAYOUT_CONTENTCHAT = 4;

  private static final int LAYOUT_CONTENTCHATHISTORY = 5;

  private static final int LAYOUT_ITEMCHATHISTORY = 6;

  private static final int LAYOUT_RCITEMMESSAGEOTHER = 7;

  private static final int LAYOUT_RCITEMMESSAGEUSER = 8;

  /**
   * Keyed by R.layout id and valued by the ordinals above; it is filled once when the class loads
   * and only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_history, LAYOUT_ACTIVITYCHATHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_create_password, LAYOUT_ACTIVITYCREATEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_chat, LAYOUT_CONTENTCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_chat_history, LAYOUT_CONTENTCHATHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_chat_history, LAYOUT_ITEMCHATHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_item_message_other, LAYOUT_RCITEMMESSAGEOTHER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rc_item_message_user, LAYOUT_RCITEMMESSAGEUSER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Example: R.layout.content_chat yields 4, the tag must then be exactly
    // "layout/content_chat_0", and a ContentChatBindingImpl wraps the view. An unmapped id yields
    // 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked only for mapped layouts, so an untagged view with an unknown layout id
      // returns null rather than throwing.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case either returns its binding or throws with the tag it received; no case falls
      // through to the next.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATHISTORY: {
          if ("layout/activity_chat_history_0".equals(tag)) {
            return new ActivityChatHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATEPASSWORD: {
          if ("layout/activity_create_password_0".equals(tag)) {
            return new ActivityCreatePasswordBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_password is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCHAT: {
          if ("layout/content_chat_0".equals(tag)) {
            return new ContentChatBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTENTCHATHISTORY: {
          if ("layout/content_chat_history_0".equals(tag)) {
            return new ContentChatHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for content_chat_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCHATHISTORY: {
          if ("layout/item_chat_history_0".equals(tag)) {
            return new ItemChatHistoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_chat_history is invalid. Received: " + tag);
        }
        case  LAYOUT_RCITEMMESSAGEOTHER: {
          if ("layout/rc_item_message_other_0".equals(tag)) {
            return new RcItemMessageOtherBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rc_item_message_other is invalid. Received: " + tag);
        }
        case  LAYOUT_RCITEMMESSAGEUSER: {
          if ("layout/rc_item_message_user_0".equals(tag)) {
            return new RcItemMessageUserBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for rc_item_message_user is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Null or empty input returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Every path here returns null; the only other outcome is the exception thrown when the first
    // view of a mapped layout has no tag.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0; a known tag such as "layout/activity_chat_0"
    // gives R.layout.activity_chat.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup here first initializes that holder class and fills its map.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for any id outside 0 to 3, since SparseArray.get yields null for a missing key;
    // for example, 2 gives "handlers".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call returns a fresh single-element list holding a new instance of the library's
    // base-adapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of BR: each int field there maps back to its own name, so these entries must stay in
   * step when BR changes.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(5);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "presenter");
      sKeys.put(2, "handlers");
      sKeys.put(3, "model");
    }
  }

  /**
   * Inverse of the tags checked in getDataBinder: each tag string maps to its layout id, so every
   * tag added there needs an entry here too.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_chat_history_0", R.layout.activity_chat_history);
      sKeys.put("layout/activity_create_password_0", R.layout.activity_create_password);
      sKeys.put("layout/content_chat_0", R.layout.content_chat);
      sKeys.put("layout/content_chat_history_0", R.layout.content_chat_history);
      sKeys.put("layout/item_chat_history_0", R.layout.item_chat_history);
      sKeys.put("layout/rc_item_message_other_0", R.layout.rc_item_message_other);
      sKeys.put("layout/rc_item_message_user_0", R.layout.rc_item_message_user);
    }
  }
}
