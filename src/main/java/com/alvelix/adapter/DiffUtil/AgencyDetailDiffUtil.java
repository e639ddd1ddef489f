/*
 * Feeds RecyclerView's DiffUtil with an old and a new list of AgencyDetail. Entries count as the
 * same item when their ids are equal, and as unchanged when their names are equal. No change
 * payload is supplied.
 */
package com.alvelix.adapter.DiffUtil;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.alvelix.model.tip_details.AgencyDetail;

import java.util.List;

public class AgencyDetailDiffUtil extends DiffUtil.Callback {

    /**
     * for comparing two agency items detail same or not for insert into list
     */

    private final List<AgencyDetail> mOldAgencyDetailList;
    private final List<AgencyDetail> mNewAgencyDetailList;

    /**
     * The first argument is the old list and the second is the new one; both are kept by
     * reference.
     */
    public AgencyDetailDiffUtil(List<AgencyDetail> agencyDetailList, List<AgencyDetail> mAgencyDetailList) {
        mOldAgencyDetailList = agencyDetailList;
        mNewAgencyDetailList = mAgencyDetailList;
    }

    @Override
    public int getOldListSize() {
        return mOldAgencyDetailList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewAgencyDetailList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // A null id on the old entry throws NullPointerException.
        return mOldAgencyDetailList.get(oldItemPosition).getId().equals(mNewAgencyDetailList.get(
                newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        AgencyDetail oldAgencyObject = mOldAgencyDetailList.get(oldItemPosition);
        AgencyDetail newAgencyObject = mNewAgencyDetailList.get(newItemPosition);
        // Other fields are ignored, so an entry that changed but kept the same name is not
        // redrawn.
        return oldAgencyObject.getName().equals(newAgencyObject.getName());
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
