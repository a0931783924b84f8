/*
 * Shows search results passed in the launching intent's extras, with dishes under "MySearchDishes"
 * and chefs under "MySearchChefs", each list going through its own adapter into a single ListView.
 */
package com.telrirex.gorb.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrirex.gorb.R;
import com.telrirex.gorb.adapters.ChefSearchAdapter;
import com.telrirex.gorb.adapters.DishSearchAdapter;
import com.telrirex.gorb.entities.search.SearchChef;
import com.telrirex.gorb.entities.search.SearchDish;

import java.util.List;

public class SearchResultsActivity extends AppCompatActivity {

    List<SearchDish> dishes= null;
    List<SearchChef> chefs= null;
    DishSearchAdapter dishAdapter = null;
    ChefSearchAdapter chefAdapter = null;
    ListView resultsList;
    Toolbar toolbar;
    TextView titleText;
    ImageView backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_results);

        toolbar = (Toolbar) findViewById(R.id.dish_content_tool_bar);
        backButton = (ImageView)toolbar.findViewById(R.id.btn_back);
        titleText = (TextView)toolbar.findViewById(R.id.txt_title);
        resultsList = (ListView) findViewById(R.id.search_results_list);
        titleText.setText("Search Results");
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        // If the intent has no extras, getExtras() returns null and the resulting exception is
        // caught here. Both lists stay null and the ListView gets no adapter. If only the chef
        // read fails, the dishes already read are kept.
        try{
            dishes= (List<SearchDish>) this.getIntent().getExtras().getSerializable("MySearchDishes");
            chefs= (List<SearchChef>) this.getIntent().getExtras().getSerializable("MySearchChefs");

        }catch (Exception e){
            e.printStackTrace();
        }

        if(dishes!= null) {

            dishAdapter = new DishSearchAdapter(this, dishes);
            resultsList.setAdapter(dishAdapter);
        }

        // The ListView holds one adapter at a time, so when both lists are present the chef
        // adapter replaces the dish adapter set just above.
        if(chefs!= null){

            chefAdapter = new ChefSearchAdapter(this, chefs);
            resultsList.setAdapter(chefAdapter);

        }


    }


}
