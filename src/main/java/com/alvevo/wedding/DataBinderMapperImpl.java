/*
 * Resolves four layouts to their generated binding classes so the data binding runtime can build a
 * binding from an inflated root view. getDataBinder turns the layout resource id into a local
 * number through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the exact expected
 * string, and only then constructs the binding. getLayoutId maps a tag back to a resource id,
 * convertBrIdToString names a bindable id, and collectDependencies supplies three further mappers.
 */
package com.alvevo.wedding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these four.
   */
  private static final int LAYOUT_CONVERSATIONFRAGMENT2 = 1;

  private static final int LAYOUT_FRAGMENTCOMMENT = 2;

  private static final int LAYOUT_FRAGMENTCONTRIBUTION = 3;

  private static final int LAYOUT_FRAGMENTSINGLEGROUP = 4;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alvevo.wedding.R.layout.conversation_fragment2, LAYOUT_CONVERSATIONFRAGMENT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alvevo.wedding.R.layout.fragment_comment, LAYOUT_FRAGMENTCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alvevo.wedding.R.layout.fragment_contribution, LAYOUT_FRAGMENTCONTRIBUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.alvevo.wedding.R.layout.fragment_single_group, LAYOUT_FRAGMENTSINGLEGROUP);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown resource id yields 0, skips the block and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws instead of returning null, which keeps it
      // distinct from an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CONVERSATIONFRAGMENT2: {
          // The tag must match exactly: a root tagged layout/fragment_comment_0 passed with the
          // conversation_fragment2 id throws IllegalArgumentException rather than building the
          // wrong binding.
          if ("layout/conversation_fragment2_0".equals(tag)) {
            return new com.alvevo.wedding.databinding.ConversationFragment2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for conversation_fragment2 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMENT: {
          if ("layout/fragment_comment_0".equals(tag)) {
            return new com.alvevo.wedding.databinding.FragmentCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTRIBUTION: {
          if ("layout/fragment_contribution_0".equals(tag)) {
            return new com.alvevo.wedding.databinding.FragmentContributionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contribution is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSINGLEGROUP: {
          if ("layout/fragment_single_group_0".equals(tag)) {
            return new com.alvevo.wedding.databinding.FragmentSingleGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_single_group is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup. For the layouts here this overload
    // returns null in every case, throwing only when a known layout's first view lacks a tag.
    if(views == null || views.length == 0) {
      return null;
    }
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
    // A null tag gives 0, the same value an unknown tag gives.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 3 are absent, so the result is null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.faceunity.nama.DataBinderMapperImpl());
    result.add(new com.wynsbin.vciv.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class, so the array is built only when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "callback");
      sKeys.put(2, "sendInvite");
      sKeys.put(3, "viewStatus");
    }
  }

  /**
   * Each tag maps to the same resource id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so
   * getLayoutId followed by getDataBinder reaches the matching case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/conversation_fragment2_0", com.alvevo.wedding.R.layout.conversation_fragment2);
      sKeys.put("layout/fragment_comment_0", com.alvevo.wedding.R.layout.fragment_comment);
      sKeys.put("layout/fragment_contribution_0", com.alvevo.wedding.R.layout.fragment_contribution);
      sKeys.put("layout/fragment_single_group_0", com.alvevo.wedding.R.layout.fragment_single_group);
    }
  }
}
