/*
 * Fragment with one method that returns its boolean argument unchanged.
 */
package app.fragments;

import androidx.fragment.app.Fragment;

public class MapOrListFragment extends Fragment {
    public boolean changeMapOrList(boolean grossModus){
        return grossModus;
    }
}
