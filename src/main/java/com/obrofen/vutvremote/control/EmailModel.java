/*
 * Fragment that inflates email_activity and wires two buttons. The email button builds a mailto
 * intent with a fixed subject, and a body made of the device name from getDeviceName plus the
 * typed model number. The externalir button starts MainActivity. getDeviceName joins
 * Build.MANUFACTURER and Build.MODEL and passes the result through capitalize, which raises the
 * first letter of each whitespace-separated word.
 */
package com.obrofen.vutvremote.control;

import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;

public class EmailModel extends Fragment {
    Fragment fragment = this;
    View view;

    Context context;
    String activityName;
    int x = 0;
    Boolean mBoolean=false;
    private ConsumerIrManager irManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.email_activity, container, false);
        context = getActivity().getBaseContext().getApplicationContext();



        activityName=getActivity().getClass().getSimpleName();


        view.findViewById(R.id.email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at click time, so the current text is sent; an empty field leaves the body
                // ending in "TV".
                String number= ((EditText) view.findViewById(R.id.modelNo)).getText().toString();



                // ACTION_SENDTO with a mailto Uri limits the handlers to email apps; the address
                // is the Uri's scheme-specific part.
                Intent email = new Intent(Intent.ACTION_SENDTO,Uri.fromParts(
                        "mailto","support@mail.example", null));
                email.putExtra(Intent.EXTRA_SUBJECT, "TV Remote Help");
                email.putExtra(Intent.EXTRA_TEXT, "Device Name : "+getDeviceName()+"\n\nTV"+number);
                // The chooser opens when some app handles mailto; otherwise only the toast is shown.


                if (email.resolveActivity(getActivity().getPackageManager()) != null) {
                    logAndStartActivity(EmailModel.this, Intent.createChooser(email, "Send email..."));
                } else {

                    Toast.makeText(getActivity(),"You do not have any Email Configured",Toast.LENGTH_SHORT).show();

                }

            }
        });
        view.findViewById(R.id.externalir).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent intent = new Intent(getActivity(), MainActivity.class);
                logAndStartActivity(EmailModel.this, intent);

            }
        });


        return view;



    }

    /**
     * Logs first, then ignores a null intent or starts it from this fragment.
     */
    public static void logAndStartActivity(EmailModel fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lcom/obrofen/vutvremote/control/EmailModel;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }


    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // startsWith is case-sensitive: "acme" with model "acme x1" gives "Acme X1", but "Acme"
        // with "acme x1" gives "Acme acme x1", and "acme" with "X1" gives "Acme X1".
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }


    private static String capitalize(String s) {
        // TextUtils.isEmpty is true for both null and "", and either is returned unchanged.
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder phrase = new StringBuilder();
        for (char c : arr) {
            // Only a letter clears capitalizeNext, so leading digits pass through and the next
            // letter is raised: "2nd gen" becomes "2Nd Gen".
            if (capitalizeNext && Character.isLetter(c)) {
                phrase.append(Character.toUpperCase(c));
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase.append(c);
        }

        return phrase.toString();
    }
}
