/*
 * Builds the contact screen, where four rows of the inflated layout and a floating button each
 * open another app through an intent. Each tap first logs its own analytics event and then opens a
 * map link, the dialer with one of AppState's two numbers, or a chooser for sending mail. The
 * floating button does the same as the first call row. The numbers and the mail address are
 * AppState fields, so changing them there also changes the home screen's mail button.
 */
package fr.zalmevia.entreprise.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flurry.android.FlurryAgent;

import fr.zalmevia.entreprise.app.util.FloatingActionButton;

public class ContactFragment extends Fragment{
    private View contactView;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contactView = inflater.inflate(R.layout.contact, container, false);
        FlurryAgent.logEvent("ContactView");
        // findViewById returns null if R.layout.contact has no view with this id, and
        // setOnClickListener would then throw; the same holds for the other three row ids.
        LinearLayout ll_place = (LinearLayout)contactView.findViewById(R.id.ll_place);
        ll_place.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("ContactView_place");
            	String uri = "https://www.google.fr/maps/place/1+Rue+Exemple,+00000+Exempleville,+France?hl=fr";
            	// ACTION_VIEW on an https link lets the system pick a maps app or a browser;
            	// startActivity throws ActivityNotFoundException if no app can handle it.
            	Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(uri));
            	AppState.activity.startActivity(intent);
            }
        });
        LinearLayout ll_call1 = (LinearLayout)contactView.findViewById(R.id.ll_call1);
        ll_call1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("ContactView_call_Alice");
                // Dial an out-going number
                Intent intent = new Intent(Intent.ACTION_DIAL);
                // ACTION_DIAL only fills the number into the dialer and the user still places the
                // call, so the app needs no call permission.
                intent.setData(Uri.parse("tel:" + AppState.telfDavid));
                startActivity(intent);
            }
        });

        LinearLayout ll_call2 = (LinearLayout)contactView.findViewById(R.id.ll_call2);
        ll_call2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("ContactView_call_Bob");
                // Dial an out-going number
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + AppState.telfEnder));
                startActivity(intent);
            }
        });
        LinearLayout ll_email = (LinearLayout)contactView.findViewById(R.id.ll_email);
        ll_email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("ContactView_email");
                Intent email = new Intent(Intent.ACTION_SEND);
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{ AppState.correo});
                email.putExtra(Intent.EXTRA_SUBJECT, "Societe-Exemple");
                email.putExtra(Intent.EXTRA_TEXT, "Bonjour, ");
                //need this to prompts email client only
                email.setType("message/rfc822");

                // createChooser shows the app picker on every tap, even when the user has set a
                // default app for this kind of intent.
                startActivity(Intent.createChooser(email, "Sélectionnez-vous un client de messagerie"));
            }
        });
        // The builder gets AppState.activity rather than contactView, and the button is not added
        // to contactView here; 0xFFFF4000 is an opaque ARGB color.
        FloatingActionButton fabButton = new FloatingActionButton.Builder(AppState.activity)
                .withDrawable(getResources().getDrawable(android.R.drawable.ic_menu_call))
                .withButtonColor(0xFFFF4000)
                .withGravity(Gravity.BOTTOM | Gravity.RIGHT)
                .withMargins(0, 0, 16, 16)
                .create();
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent("ContactView_btn_call");
                Intent intent =
                        new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + AppState.telfDavid));
                startActivity(intent);
            }
        });
        return contactView;
    }
}
