/*
 * Shows a dialog where the user picks a unit for either the from side or the to side of
 * MainActivity's converter, starting from that side's current spinner positions. A basic tab
 * offers only the unit list. An advanced tab may also show a scale list and a per-time list, and
 * which of them appear depends on the category and the unit picked. newInstance stores the lists,
 * the callback and the side flag in static fields that onCreateView then reads, so newInstance
 * must run first. Done reports the three positions through the callback; otherwise onDetach puts
 * MainActivity's mode and spinners back as they were when the dialog opened.
 */
package com.dallevio.apps.utilities.quickunitconverter.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.dallevio.apps.utilities.quickunitconverter.MainActivity;
import com.dallevio.apps.utilities.quickunitconverter.R;
import com.dallevio.apps.utilities.quickunitconverter.adapters.RVAdapterNewDesignScales;
import com.dallevio.apps.utilities.quickunitconverter.adapters.RVAdapterNewDesignUnit;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.CategoryFromRVInterface;
import com.dallevio.apps.utilities.quickunitconverter.interfaces.UnitSet;
import com.dallevio.apps.utilities.quickunitconverter.model.UnitModel;

import java.util.List;

public class UnitsFragment extends DialogFragment {
    private List<String> listPerTime;
    /**
     * These are static, so every instance shares them and each newInstance call replaces what an
     * earlier dialog set. The tab listener also overwrites the three lists.
     */
    private static List<UnitModel> listUse;
    private static List<UnitModel> timeUnitModel;
    private static List<UnitModel> scalesArray;
    private static UnitSet unitSet;

    private RVAdapterNewDesignUnit recyclerViewAdapter ;


    @BindView(R.id.tabsUnits)
    TabLayout tabsUnits;
    @BindView(R.id.rvAdvanceUnit)
    RecyclerView rvAdvanceUnit;
    @BindView(R.id.rvUnit)
    RecyclerView rvUnit;

    @BindView(R.id.rvPerUnit)
    RecyclerView rvPerUnit;
    private OnFragmentInteractionListener mListener;
    Unbinder unbinder;
    private SharedPreferences sharedPreferences;
    String themeSelected;

    private int catSelected;
    private static boolean isFromUnitOption;
    /**
     * Static, so it is cleared when each dialog's view is created: a Done in one dialog must not
     * stop the onDetach of a later one from restoring the mode.
     */
    private static boolean aceptChange;

    /**
     * Holds the advanced mode as MainActivity reported it when the view was created; onDetach
     * restores this value if Done was not pressed.
     */
    private boolean isAdvanceMode;
    /**
     * These are the positions reported on Done: advancePosition indexes the scale list,
     * unitPosition the unit list, and timePosition the per-time list. onCreateView overwrites all
     * three from MainActivity's spinners, and a tab switch resets them to 8, 0 and 0.
     */
    private int advancePosition=8;
    private int unitPosition=0;
    private int timePosition=0;

    @BindView(R.id.txtTabAdvance)
    TextView txtTabAdvance;
    @BindView(R.id.txtTabBasic)
    TextView txtTabBasic;

    public UnitsFragment() {
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Stores the values in the class's static fields rather than on the returned instance; the
     * fragment itself carries no arguments.
     */
    public static UnitsFragment newInstance(List<UnitModel> listUse, List<UnitModel> scalesArray, List<UnitModel> timeUnitModel, UnitSet unitSet, boolean isFromUnitOption) {
        UnitsFragment fragment = new UnitsFragment();
        UnitsFragment.listUse = listUse;
        UnitsFragment.scalesArray = scalesArray;
        UnitsFragment.timeUnitModel = timeUnitModel;
        UnitsFragment.unitSet = unitSet;
        UnitsFragment.isFromUnitOption=isFromUnitOption;


        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Clears the dialog window's default background so only the inflated layout's own
        // background shows around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.units_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        aceptChange=false;
        // The basic tab is added first and the advanced tab second, so tab index 0 means basic and
        // 1 means advanced wherever getTabAt or getPosition is used.
        TabLayout.Tab tabBasic = tabsUnits.newTab();

        sharedPreferences = getActivity().getSharedPreferences(getActivity().getString(R.string.preferences_name), Context.MODE_PRIVATE);
        themeSelected =sharedPreferences.getString(getActivity().getString(R.string.preferences_theme_tittle),null);




        tabBasic.setCustomView(R.layout.tab_basic);
        tabsUnits.addTab(tabBasic);

        TabLayout.Tab tabAdvance = tabsUnits.newTab();


        tabAdvance.setCustomView(R.layout.tab_advance);
        tabsUnits.addTab(tabAdvance);


        // The side flag picks which of MainActivity's spinners seed the starting positions: the
        // from spinners or the to spinners.
        if (isFromUnitOption){
            unitPosition=((MainActivity) getActivity()).getSpinnerFrom().getSelectedItemPosition();

        }else{
            unitPosition=((MainActivity) getActivity()).getSpinnerTo().getSelectedItemPosition();

        }




        // These selections happen before the tab listener is added further down, so opening the
        // dialog shows the current mode without running the listener's reset. showHideRecyclers
        // reads unitPosition, so it must already hold the spinner position here.
        isAdvanceMode=((MainActivity) getActivity()).isAdvancedActivated();
        if (isAdvanceMode){
            tabsUnits.getTabAt(1).select();
            showHideRecyclers(1);

        }
        else{
            tabsUnits.getTabAt(0).select();
            showHideRecyclers(0);

        }



        // catSelected is only set after the showHideRecyclers call above; that method asks
        // MainActivity for the category itself.
        catSelected = ((MainActivity) getActivity()).getCatSelected();


        // Each tap in the unit list goes to chechRVAdvance, which records the position and may
        // hide or show the other two lists.
        recyclerViewAdapter = new RVAdapterNewDesignUnit(getActivity(), listUse, rvUnit, new CategoryFromRVInterface() {
            @Override
            public void  CategoryFromRVInterface(int position) {
                chechRVAdvance(position);

            }
        },isFromUnitOption,unitPosition);
        rvUnit.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUnit.scrollToPosition(unitPosition);
        rvUnit.setAdapter(recyclerViewAdapter);

        /*
        * GET POSITION FOR ADAPTER ADVANCE ADAPTER*/
        if (isFromUnitOption){
            advancePosition=((MainActivity) getActivity()).getSpinnerAdvancedFrom().getSelectedItemPosition();

        }else{
            advancePosition=((MainActivity) getActivity()).getSpinnerAdvancedTo().getSelectedItemPosition();

        }





        // Taps in the scale and per-time lists only record the position for Done; they change no
        // visibility.
        final RVAdapterNewDesignScales recyclerViewAdapterScales = new RVAdapterNewDesignScales(getActivity(), scalesArray, rvAdvanceUnit, new CategoryFromRVInterface() {
            @Override
            public void CategoryFromRVInterface(int position) {

                advancePosition=position;

            }
        },0,isFromUnitOption,advancePosition);
        rvAdvanceUnit.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A position of 8 scrolls the list to row 4 instead; any other position scrolls straight
        // to itself. For example, 8 shows row 4, while 3 shows row 3.
        if (advancePosition==8){
            rvAdvanceUnit.scrollToPosition(4);
        }else{
            rvAdvanceUnit.scrollToPosition(advancePosition);

        }

        rvAdvanceUnit.setAdapter(recyclerViewAdapterScales);


        /*
         * GET POSITION FOR TIME ADAPTER*/
        if (isFromUnitOption){
            timePosition=((MainActivity) getActivity()).getSpinnerPerFrom().getSelectedItemPosition();

        }else{
            timePosition=((MainActivity) getActivity()).getSpinnerPerTo().getSelectedItemPosition();

        }




        final RVAdapterNewDesignScales recyclerViewAdapterTime = new RVAdapterNewDesignScales(getActivity(), timeUnitModel, rvPerUnit, new CategoryFromRVInterface() {
            @Override
            public void CategoryFromRVInterface(int position) {

                timePosition=position;

            }
        },1,isFromUnitOption,timePosition);
        rvPerUnit.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvPerUnit.setAdapter(recyclerViewAdapterTime);


        // For categories 3 and 4 no listener is registered, so a tab change would neither reset
        // positions nor change MainActivity's mode. Both extra lists are hidden instead.
        if (catSelected!=3 && catSelected!=4) {
            // Switching tabs resets all selections and reloads the lists
            tabsUnits.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {

                    // These are the same reset values chechRVAdvance uses. Each adapter is told
                    // its new selection and redrawn before MainActivity is reinitialised.
                    advancePosition=8;
                    unitPosition=0;
                    timePosition=0;
                    recyclerViewAdapterScales.removeSelectedObject();
                    recyclerViewAdapterScales.setPositionSelected(advancePosition);
                    recyclerViewAdapterScales.notifyDataSetChanged();
                    recyclerViewAdapter.removeSelectedObject();
                    recyclerViewAdapter.setPositionSelected(unitPosition);
                    recyclerViewAdapter.notifyDataSetChanged();
                    recyclerViewAdapterTime.removeSelectedObject();
                    recyclerViewAdapterTime.setPositionSelected(timePosition);
                    recyclerViewAdapterTime.notifyDataSetChanged();
                    ((MainActivity) getActivity()).initializeByFragment();

                    // MainActivity's mode flags change at once, not on Done, and onDetach undoes
                    // them if the dialog closes without Done. showHideRecyclers runs here with
                    // unitPosition already 0, so for categories 2 and 8 it checks the first unit
                    // of the list held before the lists are re-read below.
                    switch (tab.getPosition()) {
                        case 0:
                            ((MainActivity) getActivity()).setAdvancedActivated(false);
                            ((MainActivity) getActivity()).setSwitchTypeConverter(false);
                            showHideRecyclers(0);


                            break;
                        case 1:


                            ((MainActivity) getActivity()).setAdvancedActivated(true);
                            ((MainActivity) getActivity()).setSwitchTypeConverter(true);
                            showHideRecyclers(1);


                            break;
                    }
                    ((MainActivity) getActivity()).setSpinnersContent();

                    // The lists are re-read after setSpinnersContent so they match the new mode.
                    // Only the unit adapter receives a new list, through setListUse, while the
                    // updated static fields let chechRVAdvance and showHideRecyclers index the
                    // refreshed unit list.
                    scalesArray = ((MainActivity) getActivity()).getScalesModel().getListUse();
                    listUse = ((MainActivity) getActivity()).getListUse();
                    timeUnitModel = ((MainActivity) getActivity()).getPerTimeModel().getListTime();

                    recyclerViewAdapter.setListUse(listUse);
                    recyclerViewAdapter.removeSelectedObject();
                    recyclerViewAdapter.notifyDataSetChanged();

                    recyclerViewAdapterScales.removeSelectedObject();
                    recyclerViewAdapterScales.notifyDataSetChanged();
                    recyclerViewAdapterTime.removeSelectedObject();
                    recyclerViewAdapterTime.notifyDataSetChanged();


                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } else {
            rvPerUnit.setVisibility(View.GONE);
            rvAdvanceUnit.setVisibility(View.GONE);
            tabsUnits.setEnabled(false);

        }
        tabsUnits.setTabTextColors(
                ContextCompat.getColor(getActivity(), R.color.black),
                ContextCompat.getColor(getActivity(), R.color.white)
        );


        // txtTabBasic is bound as optional, so it is null when the layout lacks that view; this
        // check avoids a NullPointerException.
        if (this.txtTabBasic!=null)
        this.txtTabBasic.setTextColor(getActivity().getResources().getColor(R.color.secondaryTextLabelsTheme1));

        return view;
    }

    /**
     * Called with the tapped unit's index and always stores it as unitPosition. Visibility and the
     * other positions change only in the advanced tab for categories 2 and 8; other cases leave
     * the lists as they are. For example, in category 8 with unit W, the per-time list is hidden
     * and timePosition returns to 0, while the scale list stays and advancePosition is kept.
     */
    private void chechRVAdvance(int position) {
        unitPosition=position;

        if (catSelected == 2 && tabsUnits.getSelectedTabPosition()==1 ) {
            // Unit names are compared in lower case, so "KN" and "kn" are treated alike. For kn, s
            // and c both extra lists are hidden and the scale and time positions are reset to 8
            // and 0, as for ps and hp, so stale picks are not reported on Done.
            if (listUse.get(position).getUnit().toLowerCase().compareTo("kn") == 0 ||
                    listUse.get(position).getUnit().toLowerCase().compareTo("s") == 0 ||
                    listUse.get(position).getUnit().toLowerCase().compareTo("c") == 0) {
                advancePosition=8;
                timePosition=0;
                rvPerUnit.setVisibility(View.GONE);
                rvAdvanceUnit.setVisibility(View.GONE);

            } else {
                rvPerUnit.setVisibility(View.VISIBLE);
                rvAdvanceUnit.setVisibility(View.VISIBLE);

            }
        } else if ((catSelected == 8) && tabsUnits.getSelectedTabPosition()==1){
            if (listUse.get(position).getUnit().toLowerCase().compareTo("ps") == 0 ||
                    listUse.get(position).getUnit().toLowerCase().compareTo(("hp")) == 0) {
                advancePosition=8;
                timePosition=0;
                rvAdvanceUnit.setVisibility(View.GONE);
                rvPerUnit.setVisibility(View.GONE);

            }
            else if (listUse.get(position).getUnit().toLowerCase().compareTo("w") == 0 ||
                    listUse.get(position).getUnit().toLowerCase().compareTo(("va")) == 0) {
                timePosition=0;
                rvAdvanceUnit.setVisibility(View.VISIBLE);
                rvPerUnit.setVisibility(View.GONE);

            }
            else{
                rvAdvanceUnit.setVisibility(View.VISIBLE);
                rvPerUnit.setVisibility(View.VISIBLE);

            }
        }


    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mListener is only set when the host activity implements the interface; otherwise it
        // stays null and onButtonPressed does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // aceptChange is true only after Done in the current dialog. So Cancel, or any other way
        // the dialog is dismissed, restores the mode from isAdvanceMode and rebuilds the spinners,
        // undoing any tab switch.
        if (!aceptChange) {
            ((MainActivity) getActivity()).setAdvancedActivated(isAdvanceMode);
            ((MainActivity) getActivity()).setSwitchTypeConverter(isAdvanceMode);
            ((MainActivity) getActivity()).setSpinnersContent();
        }
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views and button listeners. A second unbind on the same binder throws,
        // and each onCreateView creates a new binder.
        unbinder.unbind();
    }


    @OnClick({R.id.btnCancel, R.id.btnDone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                dismiss();
                break;
            case R.id.btnDone:
                // Set before dismiss so the following onDetach keeps the new mode instead of
                // restoring it. The callback receives the scale, unit and per-time positions plus
                // the side flag, in that order.
                aceptChange=true;

                unitSet.unitSet(advancePosition,unitPosition,timePosition,isFromUnitOption);
                dismiss();
                break;
        }
    }


    /**
     * Sets list visibility for a tab from the unit at unitPosition, which must index into listUse
     * when the advanced tab is shown for category 2 or 8. The basic tab hides both extra lists. In
     * the advanced tab, category 2 hides both for kn, s and c and shows both otherwise. Category 8
     * hides both for ps and hp, shows only the scale list for w and va, and shows both otherwise.
     * Any other category shows only the scale list. Unlike chechRVAdvance, it changes no
     * positions.
     */
    private void showHideRecyclers(int tabNumber){
        if (tabNumber==0){
            rvAdvanceUnit.setVisibility(View.GONE);
            rvPerUnit.setVisibility(View.GONE);
        }else{
            if (((MainActivity) getActivity()).getCatSelected()==2){
                if (listUse.get(unitPosition).getUnit().toLowerCase().compareTo("kn") == 0 ||
                        listUse.get(unitPosition).getUnit().toLowerCase().compareTo("s") == 0 ||
                        listUse.get(unitPosition).getUnit().toLowerCase().compareTo("c") == 0) {
                    rvPerUnit.setVisibility(View.GONE);
                    rvAdvanceUnit.setVisibility(View.GONE);

                } else {
                    rvPerUnit.setVisibility(View.VISIBLE);
                    rvAdvanceUnit.setVisibility(View.VISIBLE);

                }
            }
            else if (((MainActivity) getActivity()).getCatSelected()==8){
                rvPerUnit.setVisibility(View.VISIBLE);
                if (listUse.get(unitPosition).getUnit().toLowerCase().compareTo("ps") == 0 ||
                        listUse.get(unitPosition).getUnit().toLowerCase().compareTo(("hp")) == 0) {
                    rvAdvanceUnit.setVisibility(View.GONE);
                    rvPerUnit.setVisibility(View.GONE);


                }
                else if (listUse.get(unitPosition).getUnit().toLowerCase().compareTo("w") == 0 ||
                        listUse.get(unitPosition).getUnit().toLowerCase().compareTo(("va")) == 0) {
                    rvAdvanceUnit.setVisibility(View.VISIBLE);
                    rvPerUnit.setVisibility(View.GONE);


                }
                else{
                    rvAdvanceUnit.setVisibility(View.VISIBLE);
                    rvPerUnit.setVisibility(View.VISIBLE);

                }
            }else{
                rvAdvanceUnit.setVisibility(View.VISIBLE);
                rvPerUnit.setVisibility(View.GONE);
            }

        }
        checkUnitForAdvance();
    }

    private void checkUnitForAdvance() {
    }

}
