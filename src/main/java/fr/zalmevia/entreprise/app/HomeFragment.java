/*
 * Builds the projects screen: a fixed list of eleven Project entries is shown in a vertical
 * staggered grid through ProjectAdapter, and a floating button opens a mail chooser. onCreateView
 * builds the list again on every call, so switching back to the projects tab always starts with
 * the same eleven items. The column count comes from an integer resource, so it can change with
 * the screen setup and no code change is needed.
 */
package fr.zalmevia.entreprise.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flurry.android.FlurryAgent;

import fr.zalmevia.entreprise.app.model.Project;
import fr.zalmevia.entreprise.app.util.FloatingActionButton;
import fr.zalmevia.entreprise.app.util.ProjectAdapter;

import java.util.ArrayList;

public class HomeFragment extends Fragment {
    private View homeView;
    private RecyclerView recyclerView;
    private ArrayList<Project> items;
    private ProjectAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        homeView = inflater.inflate(R.layout.home, container, false);
        items = new ArrayList<>();
        // All entries share the label "Projet". The third argument is different for each entry,
        // and the last two repeat one of four values.
        items.add(new Project("Projet", "Papier peint, enduit intérieur","vert01", "mFecha 1", "mExtras 1"));
        items.add(new Project("Projet","Enduit intérieur, Peinture pose de sol (plastique, carrelage, parquet)", "hori02", "mFecha 2", "mExtras 2"));
        items.add(new Project("Projet","Papier peint, enduit intérieur", "hori03", "mFecha 3", "mExtras 3"));
        items.add(new Project("Projet","Papier peint, enduit intérieur", "vert03", "mFecha 4", "mExtras 4"));
        items.add(new Project("Projet","Rénovation parquet, peinture pose de sol (plastique, carrelage, parquet)", "hori04", "mFecha 1", "mExtras 1"));
        items.add(new Project("Projet","Rénovation parquet, peinture pose de sol (plastique, carrelage, parquet)", "vert04", "mFecha 2", "mExtras 2"));
        items.add(new Project("Projet","Restauration chemin", "chemin_vert", "mFecha 3", "mExtras 3"));
        items.add(new Project("Projet","Rénovation parquet, peinture pose de sol", "hori06", "mFecha 4", "mExtras 4"));
        items.add(new Project("Projet","Rénovation parquet, peinture pose de sol", "vert06", "mFecha 1", "mExtras 1"));
        items.add(new Project("Projet","Ravalement de façade, enduit extérieur", "hori05", "mFecha 4", "mExtras 4"));
        items.add(new Project("Projet","Ravalement de façade, enduit extérieur", "vert05", "mFecha 1", "mExtras 1"));

        // Obtener el Recycler
        recyclerView = (RecyclerView) homeView.findViewById(R.id.recycler_view);
        // Tells RecyclerView that changes in the adapter's content never change the RecyclerView's
        // own size, so it can skip a full layout pass when items change.
        recyclerView.setHasFixedSize(true);

        //Numero de columnas
        int columnCount = AppState.activity.getResources().getInteger(R.integer.grid_column_count) ;
        // With a grid_column_count of 2, the grid has two vertical lanes and each item goes into
        // the shorter lane, so tiles of different heights stack without gaps.
        layoutManager = new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(layoutManager);

        //Crear un nuevo adaptador
        adapter = new ProjectAdapter(AppState.activity, items);
        recyclerView.setAdapter(adapter);

        FlurryAgent.logEvent("HomeView");

        // Same size, color and place as the contact screen's button, but with the mail icon. A tap
        // sends the same prefilled mail as the contact screen's mail row.
        FloatingActionButton fabButton = new FloatingActionButton.Builder(AppState.activity)
                .withDrawable(getResources().getDrawable(android.R.drawable.ic_dialog_email))
                .withButtonColor(0xFFFF4000)
                .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .withMargins(0, 0, 16, 16)
                .create();
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("HomeView_btn_email");
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{ AppState.correo});
                email.putExtra(Intent.EXTRA_SUBJECT, "Societe-Exemple");
                email.putExtra(Intent.EXTRA_TEXT, "Bonjour, ");
                //need this to prompts email client only
                email.setType("message/rfc822");

                startActivity(Intent.createChooser(email, "Sélectionnez-vous un client de messagerie"));
            }
        });
        return homeView;
    }
}
