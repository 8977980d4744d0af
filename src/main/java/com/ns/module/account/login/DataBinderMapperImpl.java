/*
 * Resolves data binding classes for seven layouts of this module. A layout resource id is first
 * turned into a local constant. The root view's tag must then equal the expected "layout/<name>_0"
 * string, and if it does, the matching generated binding is built. collectDependencies names three
 * further mappers, getLayoutId maps such tags back to resource ids, and convertBrIdToString maps
 * binding variable ids to their names. The lookup tables are filled once in static initializers
 * and are only read afterwards.
 */
package com.ns.module.account.login;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ns.module.account.login.databinding.FragmentAccountCancellationReasonBindingImpl;
import com.ns.module.account.login.databinding.FragmentAccountCancellationResultBindingImpl;
import com.ns.module.account.login.databinding.FragmentVerifyPhoneBindingImpl;
import com.ns.module.account.login.databinding.ItemAccountCancellationReasonBindingImpl;
import com.ns.module.account.login.databinding.ItemAccountCancellationReasonInputBindingImpl;
import com.ns.module.account.login.databinding.ItemAccountCancellationReasonSecondTitleBindingImpl;
import com.ns.module.account.login.databinding.SectionVerificationCode2BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
     * only mean a layout this mapper does not own.
     */
    private static final int LAYOUT_FRAGMENTACCOUNTCANCELLATIONREASON = 1;
    private static final int LAYOUT_FRAGMENTACCOUNTCANCELLATIONRESULT = 2;
    private static final int LAYOUT_FRAGMENTVERIFYPHONE = 3;
    private static final int LAYOUT_ITEMACCOUNTCANCELLATIONREASON = 4;
    private static final int LAYOUT_ITEMACCOUNTCANCELLATIONREASONINPUT = 5;
    private static final int LAYOUT_ITEMACCOUNTCANCELLATIONREASONSECONDTITLE = 6;
    private static final int LAYOUT_SECTIONVERIFICATIONCODE2 = 7;
    /**
     * Maps each R.layout id to its local constant; the initial capacity matches the seven entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(7);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_cancellation_reason, LAYOUT_FRAGMENTACCOUNTCANCELLATIONREASON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_cancellation_result, LAYOUT_FRAGMENTACCOUNTCANCELLATIONRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_phone, LAYOUT_FRAGMENTVERIFYPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_cancellation_reason, LAYOUT_ITEMACCOUNTCANCELLATIONREASON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_cancellation_reason_input, LAYOUT_ITEMACCOUNTCANCELLATIONREASONINPUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_account_cancellation_reason_second_title, LAYOUT_ITEMACCOUNTCANCELLATIONREASONSECONDTITLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.section_verification_code2, LAYOUT_SECTIONVERIFICATIONCODE2);
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added: the library base adapters, then the base and
        // common modules.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.ns.module.base.DataBinderMapperImpl());
        result.add(new com.ns.module.common.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_verify_phone yields 3 and takes the third case; an
        // unregistered id yields 0, skips the whole block and returns null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // A known layout whose root view has no tag cannot be matched, so the method throws a
            // RuntimeException instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTACCOUNTCANCELLATIONREASON: {
                    // Each case accepts only the variant-0 tag; any other tag on a known layout
                    // throws IllegalArgumentException naming the layout and the tag received.
                    if ("layout/fragment_account_cancellation_reason_0".equals(tag)) {
                        return new FragmentAccountCancellationReasonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_account_cancellation_reason is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTACCOUNTCANCELLATIONRESULT: {
                    if ("layout/fragment_account_cancellation_result_0".equals(tag)) {
                        return new FragmentAccountCancellationResultBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_account_cancellation_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTVERIFYPHONE: {
                    if ("layout/fragment_verify_phone_0".equals(tag)) {
                        return new FragmentVerifyPhoneBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_verify_phone is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMACCOUNTCANCELLATIONREASON: {
                    if ("layout/item_account_cancellation_reason_0".equals(tag)) {
                        return new ItemAccountCancellationReasonBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_account_cancellation_reason is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMACCOUNTCANCELLATIONREASONINPUT: {
                    if ("layout/item_account_cancellation_reason_input_0".equals(tag)) {
                        return new ItemAccountCancellationReasonInputBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_account_cancellation_reason_input is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMACCOUNTCANCELLATIONREASONSECONDTITLE: {
                    if ("layout/item_account_cancellation_reason_second_title_0".equals(tag)) {
                        return new ItemAccountCancellationReasonSecondTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_account_cancellation_reason_second_title is invalid. Received: " + tag);
                }
                case  LAYOUT_SECTIONVERIFICATIONCODE2: {
                    if ("layout/section_verification_code2_0".equals(tag)) {
                        return new SectionVerificationCode2BindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for section_verification_code2 is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from INTERNAL_LAYOUT_ID_LOOKUP, since every known
        // case either returns or throws.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag yields 0, the same value an unknown tag such as "layout/other_0" gets from
        // the map lookup below.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for ids outside 0 to 8, so an unknown id gives null; id 3
        // gives "itemViewModel".
        String tmpVal = BrKeys.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array, or an unknown layout, gives null; for a known layout the first
        // view must carry a tag, otherwise a RuntimeException is thrown.
        if(views == null || views.length == 0) {
            return null;
        }
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
            return null;
        }
        if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        // This overload builds no binding: after the checks, a known layout with a tagged first
        // view still returns null.
        return null;
    }
    /**
     * Binding variable names by id: index 0 holds "_all" and the remaining eight names follow in
     * alphabetical order.
     */
    private static class BrKeys {
        static final SparseArray<String> sKeys = new SparseArray<String>(9);
        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "bean");
            sKeys.put(2, "description");
            sKeys.put(3, "itemViewModel");
            sKeys.put(4, "position");
            sKeys.put(5, "skuBean");
            sKeys.put(6, "tagBean");
            sKeys.put(7, "titleBean");
            sKeys.put(8, "viewModel");
        }
    }
    /**
     * Reverse of the tag checks in getDataBinder: each "layout/<name>_0" tag maps to its resource
     * id. The same seven layouts appear in INTERNAL_LAYOUT_ID_LOOKUP and in the switch, so all
     * three must change together when a layout is added.
     */
    private static class LayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);
        static {
            sKeys.put("layout/fragment_account_cancellation_reason_0", R.layout.fragment_account_cancellation_reason);
            sKeys.put("layout/fragment_account_cancellation_result_0", R.layout.fragment_account_cancellation_result);
            sKeys.put("layout/fragment_verify_phone_0", R.layout.fragment_verify_phone);
            sKeys.put("layout/item_account_cancellation_reason_0", R.layout.item_account_cancellation_reason);
            sKeys.put("layout/item_account_cancellation_reason_input_0", R.layout.item_account_cancellation_reason_input);
            sKeys.put("layout/item_account_cancellation_reason_second_title_0", R.layout.item_account_cancellation_reason_second_title);
            sKeys.put("layout/section_verification_code2_0", R.layout.section_verification_code2);
        }
    }
}
