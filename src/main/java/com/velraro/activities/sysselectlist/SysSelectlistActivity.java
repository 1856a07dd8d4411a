/*
 * Generic pick-one screen: the caller passes a serialized option list, a title and a field id, and
 * the screen shows the names and answers with the tapped option. Subclasses change only
 * getResultFrom, so the caller can tell which list answered.
 */
package com.velraro.activities.sysselectlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velraro.BaseActivity;
import com.velraro.R;

import java.util.List;

/**
 * Lists the names of the "option_list" extra under the "field_txt" title. A tap finishes with the
 * option's id and name, the "field_id" as received, and the "result_from" of getResultFrom.
 */
public class SysSelectlistActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private List<SysSelectlist> option_list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_selectlist);
        setTitle(getIntent().getStringExtra("field_txt"));
        // Unchecked cast: the extra must be a serializable List of SysSelectlist, such as the
        // ArrayList that LocalDataAccess builds.
        option_list = (List<SysSelectlist>) getIntent().getSerializableExtra("option_list");
        ListView list_option = findViewById(R.id.list_option);
        list_option.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, option_list));
        list_option.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter holds this same list in the same order, so the row position indexes it
        // directly.
        SysSelectlist selected = option_list.get(position);
        Intent result = new Intent();
        result.putExtra("result_from", getResultFrom());
        // Echoed back so one caller can open the same screen for several fields and tell the
        // answers apart.
        result.putExtra("field_id", getIntent().getStringExtra("field_id"));
        result.putExtra("selected_id", selected.getId());
        result.putExtra("selected_name", selected.getName());
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * The answer the form matches in onActivityResult; each list screen gives its own.
     */
    protected String getResultFrom() {
        return "select_list";
    }
}
