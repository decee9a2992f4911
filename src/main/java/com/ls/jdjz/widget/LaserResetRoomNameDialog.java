/*
 * Builds its list from the NAMES string ids in order, so a tapped position is also the NAMES
 * index. A tap first closes the sheet. It then reports the position, its text and the argument
 * name to the activity, when the activity implements FragmentInteraction. Otherwise the choice
 * goes nowhere.
 */
package com.ls.jdjz.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.ls.jdjz.R;
import com.ls.jdjz.adapter.LaserResetRoomNameAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间重命名: a list of room names to pick from at the bottom of the screen. The last entry
 * (mode CUSTOM) lets the host ask for a name of the user's own. Argument "name" is the room's
 * name now; the host activity gets the choice through FragmentInteraction.
 */
public class LaserResetRoomNameDialog extends DialogFragment {
    /**
     * Must equal the index of the last NAMES entry; adding or reordering names means moving this
     * value too.
     */
    public static final int CUSTOM = 4;
    private static final int[] NAMES = {R.string.laser_room_setting, R.string.laser_room_bedroom,
            R.string.laser_room_dining, R.string.laser_room, R.string.laser_room_custom_named};

    public interface FragmentInteraction {
        /** mode: the position picked; newName its text (CUSTOM: to be asked for); oldName the name now. */
        void chooseRoomName(int mode, String newName, String oldName);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return DialogUtil.create(requireActivity(), R.style.BottomDialog, Gravity.BOTTOM);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_reset_room_name, container, false);
        // No arguments or no "name" gives a null old name, which is passed on unchanged.
        String oldName = getArguments() == null ? null : getArguments().getString("name");
        List<String> names = new ArrayList<>();
        for (int name : NAMES) {
            names.add(getString(name));
        }
        LaserResetRoomNameAdapter adapter = new LaserResetRoomNameAdapter(getActivity());
        adapter.setNewData(names);
        // The position comes from the adapter, e.g. tapping the fifth row gives 4, which equals
        // CUSTOM, with the custom-name label as newName.
        adapter.setOnItemClickListener((parent, holder, position) -> {
            dismissAllowingStateLoss();
            // Checked at tap time, so the callback goes to whatever activity is attached then.
            if (getActivity() instanceof FragmentInteraction) {
                ((FragmentInteraction) getActivity()).chooseRoomName(position, names.get(position), oldName);
            }
        });
        RecyclerView rvRoomName = view.findViewById(R.id.rv_room_name);
        rvRoomName.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvRoomName.setAdapter(adapter);
        // Cancel closes the sheet without calling the activity.
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return view;
    }
}
