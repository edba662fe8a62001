/*
 * Builds on OptionPickers. The first column lists province names, and the constructor adds a city
 * column and a county column filled from the checked province and city. Tapping a province refills
 * cities and counties, and tapping a city refills counties, each time checking the first entry.
 * The checked positions index straight into the Province, City and County lists. onSubmit reads
 * the three checked entries and hands their names and ids to whichever listeners are set.
 */
package com.pelneno.yunce.app.huozhu.common.views;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A three-column picker (province, city, county) over Province data, e.g. assets/city.json;
 * its listeners get the picked names and the picked area codes.
 */
public class CommonAddressCodePicker extends OptionPickers {
    /**
     * Kept as the caller's list, not copied. The columns show copies of its names, so the list and
     * the columns must hold the same areas in the same order.
     */
    private final ArrayList<Province> provinces;
    private final ListView cityColumn;
    private final ListView countyColumn;
    private OnAddressPickListener onAddressPickListener;
    private OnAddressCodePickListener onAddressCodePickListener;

    public interface OnAddressPickListener {
        void onAddressPicked(String province, String city, String county);
    }

    public interface OnAddressCodePickListener {
        void onAddressPicked(String province, String city, String area);
    }

    /**
     * Id and name are shared by all three levels. The name is what the columns show; the id is
     * what the code listener receives.
     */
    public static class Area {
        private String areaId;
        private String areaName;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }

    public static class Province extends Area {
        private ArrayList<City> cities = new ArrayList<City>();

        public ArrayList<City> getCities() {
            return cities;
        }

        public void setCities(ArrayList<City> cities) {
            this.cities = cities;
        }
    }

    public static class City extends Area {
        private ArrayList<County> counties = new ArrayList<County>();

        public ArrayList<County> getCounties() {
            return counties;
        }

        public void setCounties(ArrayList<County> counties) {
            this.counties = counties;
        }
    }

    public static class County extends Area {
    }

    public CommonAddressCodePicker(Activity activity, ArrayList<Province> data) {
        super(activity, names(data));
        provinces = data;
        cityColumn = addColumn(new ArrayList<String>());
        countyColumn = addColumn(new ArrayList<String>());
        // Fills in the first province's cities and that city's counties; addColumn has already
        // checked row 0 of a non-empty province column.
        showCities(0, 0);
        options.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any province tap resets the city and county columns to their first entries.
                showCities(0, 0);
            }
        });
        cityColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCounties(0);
            }
        });
    }

    /**
     * Copies names in list order, nulls included, so row i of a column is element i of the list it
     * came from.
     */
    private static List<String> names(List<? extends Area> areas) {
        List<String> names = new ArrayList<String>();
        for (Area area : areas) {
            names.add(area.getAreaName());
        }
        return names;
    }

    /**
     * Returns the first area whose name starts with the given text, so "浙江" matches "浙江省". A null
     * name, no match, or an empty list gives 0.
     */
    private static int indexOf(List<? extends Area> areas, String name) {
        for (int i = 0; i < areas.size(); i++) {
            if (name != null && areas.get(i).getAreaName() != null && areas.get(i).getAreaName().startsWith(name)) {
                return i;
            }
        }
        return 0;
    }

    private Province province() {
        // Uses the first column's checked row as an index into provinces.
        return provinces.get(options.getCheckedItemPosition());
    }

    private City city() {
        return province().getCities().get(cityColumn.getCheckedItemPosition());
    }

    /**
     * Lists the checked province's cities with the given one checked, then shows its counties. The
     * order matters because showCounties reads the city column's check.
     */
    private void showCities(int city, int county) {
        if (provinces.isEmpty()) {
            return;
        }
        setItems(cityColumn, names(province().getCities()), city);
        showCounties(county);
    }

    private void showCounties(int county) {
        // Refills the counties only when a city row is checked and the province has cities;
        // otherwise the county column keeps its rows.
        if (cityColumn.getCheckedItemPosition() >= 0 && !province().getCities().isEmpty()) {
            setItems(countyColumn, names(city().getCounties()), county);
        }
    }

    /** Checks the named province, city and county (a name matches its start); an unknown one keeps the first. */
    public void setSelectedItem(String province, String city, String county) {
        if (provinces.isEmpty()) {
            return;
        }
        // The province is checked first because province() reads that check, and the city and
        // county lookups depend on it.
        setItems(options, names(provinces), indexOf(provinces, province));
        int c = indexOf(province().getCities(), city);
        // With no cities, the county index is 0. For example, ("浙江", "杭州", "西湖") checks the first
        // province starting with 浙江, its first city starting with 杭州, and that city's first county
        // starting with 西湖.
        showCities(c, province().getCities().isEmpty() ? 0 : indexOf(province().getCities().get(c).getCounties(), county));
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    public void setOnAddressCodePickListener(OnAddressCodePickListener listener) {
        onAddressCodePickListener = listener;
    }

    @Override
    protected void onSubmit() {
        // Does nothing unless every column has a checked row.
        if (provinces.isEmpty() || cityColumn.getCheckedItemPosition() < 0 || countyColumn.getCheckedItemPosition() < 0) {
            return;
        }
        Province p = province();
        City c = city();
        County county = c.getCounties().get(countyColumn.getCheckedItemPosition());
        // Both listeners may be set at once; they get the same picked entries, names to one and
        // ids to the other.
        if (onAddressPickListener != null) {
            onAddressPickListener.onAddressPicked(p.getAreaName(), c.getAreaName(), county.getAreaName());
        }
        if (onAddressCodePickListener != null) {
            onAddressCodePickListener.onAddressPicked(p.getAreaId(), c.getAreaId(), county.getAreaId());
        }
    }
}
