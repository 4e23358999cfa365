/*
 * Offers the full version: the buy button asks AppStore.buyFullVersion and, only on true, sets the
 * shared purchased flag and returns to RechenArt; on false it shows a toast and stays. The back
 * button and the back key return to RechenArt without buying.
 */
package anton.dev.com.learnmath;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import appstore.AppStore;
import me.anwarshahriar.calligrapher.Calligrapher;

/**
 * Sells the full version: squares and mixed unlocked, no ads. Only the store's answer that it is
 * paid sets purchased.
 */
public class In_App extends BaseActivity {

    Button buy_btn, back_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        new Calligrapher(this).setFont(this, "LuckiestGuy-Regular.ttf", true);
        changenavbar();

        buy_btn = findViewById(R.id.buy_btn);
        back_btn = findViewById(R.id.back_btn);

        buy_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppStore.buyFullVersion()) {
                    // Only the static field changes here; this screen writes nothing to
                    // preferences.
                    purchased = true;
                    openRechenArt();
                } else {
                    Toast.makeText(In_App.this, "The purchase did not go through!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRechenArt();
            }
        });
    }

    @Override
    public void onBackPressed() {
        openRechenArt();
    }

    /**
     * Finishes so that this screen is not left behind RechenArt.
     */
    private void openRechenArt() {
        startActivity(new Intent(In_App.this, RechenArt.class));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }
}
