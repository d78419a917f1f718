/*
 * Turns smiley tokens in comment text into inline pictures. The public constants, the private
 * token map and getSmiledText all use the same token form "[eN]", for N from 1 to 142. The map
 * pairs each token with the drawable name "ee_N", and getSmiledText finds that drawable by name at
 * run time, so a picture only appears if the app has a drawable with exactly that name.
 * containsKey lets callers check a token against the same map before treating text as a smiley.
 */
package com.belvirix.zzsh.oa.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Smiley tokens: each ee_N field holds the text token "[eN]" that a comment carries for the
 * expression picture ee_N. CommentInputActivity looks the fields up by name.
 */
public class SmileUtils {
    /**
     * Each constant's text equals the map key that the static block builds for the same number, so
     * ee_1 is a valid key for containsKey and getSmiledText.
     */
    public static final String ee_1 = "[e1]";
    public static final String ee_2 = "[e2]";
    public static final String ee_3 = "[e3]";
    public static final String ee_4 = "[e4]";
    public static final String ee_5 = "[e5]";
    public static final String ee_6 = "[e6]";
    public static final String ee_7 = "[e7]";
    public static final String ee_8 = "[e8]";
    public static final String ee_9 = "[e9]";
    public static final String ee_10 = "[e10]";
    public static final String ee_11 = "[e11]";
    public static final String ee_12 = "[e12]";
    public static final String ee_13 = "[e13]";
    public static final String ee_14 = "[e14]";
    public static final String ee_15 = "[e15]";
    public static final String ee_16 = "[e16]";
    public static final String ee_17 = "[e17]";
    public static final String ee_18 = "[e18]";
    public static final String ee_19 = "[e19]";
    public static final String ee_20 = "[e20]";
    public static final String ee_21 = "[e21]";
    public static final String ee_22 = "[e22]";
    public static final String ee_23 = "[e23]";
    public static final String ee_24 = "[e24]";
    public static final String ee_25 = "[e25]";
    public static final String ee_26 = "[e26]";
    public static final String ee_27 = "[e27]";
    public static final String ee_28 = "[e28]";
    public static final String ee_29 = "[e29]";
    public static final String ee_30 = "[e30]";
    public static final String ee_31 = "[e31]";
    public static final String ee_32 = "[e32]";
    public static final String ee_33 = "[e33]";
    public static final String ee_34 = "[e34]";
    public static final String ee_35 = "[e35]";
    public static final String ee_36 = "[e36]";
    public static final String ee_37 = "[e37]";
    public static final String ee_38 = "[e38]";
    public static final String ee_39 = "[e39]";
    public static final String ee_40 = "[e40]";
    public static final String ee_41 = "[e41]";
    public static final String ee_42 = "[e42]";
    public static final String ee_43 = "[e43]";
    public static final String ee_44 = "[e44]";
    public static final String ee_45 = "[e45]";
    public static final String ee_46 = "[e46]";
    public static final String ee_47 = "[e47]";
    public static final String ee_48 = "[e48]";
    public static final String ee_49 = "[e49]";
    public static final String ee_50 = "[e50]";
    public static final String ee_51 = "[e51]";
    public static final String ee_52 = "[e52]";
    public static final String ee_53 = "[e53]";
    public static final String ee_54 = "[e54]";
    public static final String ee_55 = "[e55]";
    public static final String ee_56 = "[e56]";
    public static final String ee_57 = "[e57]";
    public static final String ee_58 = "[e58]";
    public static final String ee_59 = "[e59]";
    public static final String ee_60 = "[e60]";
    public static final String ee_61 = "[e61]";
    public static final String ee_62 = "[e62]";
    public static final String ee_63 = "[e63]";
    public static final String ee_64 = "[e64]";
    public static final String ee_65 = "[e65]";
    public static final String ee_66 = "[e66]";
    public static final String ee_67 = "[e67]";
    public static final String ee_68 = "[e68]";
    public static final String ee_69 = "[e69]";
    public static final String ee_70 = "[e70]";
    public static final String ee_71 = "[e71]";
    public static final String ee_72 = "[e72]";
    public static final String ee_73 = "[e73]";
    public static final String ee_74 = "[e74]";
    public static final String ee_75 = "[e75]";
    public static final String ee_76 = "[e76]";
    public static final String ee_77 = "[e77]";
    public static final String ee_78 = "[e78]";
    public static final String ee_79 = "[e79]";
    public static final String ee_80 = "[e80]";
    public static final String ee_81 = "[e81]";
    public static final String ee_82 = "[e82]";
    public static final String ee_83 = "[e83]";
    public static final String ee_84 = "[e84]";
    public static final String ee_85 = "[e85]";
    public static final String ee_86 = "[e86]";
    public static final String ee_87 = "[e87]";
    public static final String ee_88 = "[e88]";
    public static final String ee_89 = "[e89]";
    public static final String ee_90 = "[e90]";
    public static final String ee_91 = "[e91]";
    public static final String ee_92 = "[e92]";
    public static final String ee_93 = "[e93]";
    public static final String ee_94 = "[e94]";
    public static final String ee_95 = "[e95]";
    public static final String ee_96 = "[e96]";
    public static final String ee_97 = "[e97]";
    public static final String ee_98 = "[e98]";
    public static final String ee_99 = "[e99]";
    public static final String ee_100 = "[e100]";
    public static final String ee_101 = "[e101]";
    public static final String ee_102 = "[e102]";
    public static final String ee_103 = "[e103]";
    public static final String ee_104 = "[e104]";
    public static final String ee_105 = "[e105]";
    public static final String ee_106 = "[e106]";
    public static final String ee_107 = "[e107]";
    public static final String ee_108 = "[e108]";
    public static final String ee_109 = "[e109]";
    public static final String ee_110 = "[e110]";
    public static final String ee_111 = "[e111]";
    public static final String ee_112 = "[e112]";
    public static final String ee_113 = "[e113]";
    public static final String ee_114 = "[e114]";
    public static final String ee_115 = "[e115]";
    public static final String ee_116 = "[e116]";
    public static final String ee_117 = "[e117]";
    public static final String ee_118 = "[e118]";
    public static final String ee_119 = "[e119]";
    public static final String ee_120 = "[e120]";
    public static final String ee_121 = "[e121]";
    public static final String ee_122 = "[e122]";
    public static final String ee_123 = "[e123]";
    public static final String ee_124 = "[e124]";
    public static final String ee_125 = "[e125]";
    public static final String ee_126 = "[e126]";
    public static final String ee_127 = "[e127]";
    public static final String ee_128 = "[e128]";
    public static final String ee_129 = "[e129]";
    public static final String ee_130 = "[e130]";
    public static final String ee_131 = "[e131]";
    public static final String ee_132 = "[e132]";
    public static final String ee_133 = "[e133]";
    public static final String ee_134 = "[e134]";
    public static final String ee_135 = "[e135]";
    public static final String ee_136 = "[e136]";
    public static final String ee_137 = "[e137]";
    public static final String ee_138 = "[e138]";
    public static final String ee_139 = "[e139]";
    public static final String ee_140 = "[e140]";
    public static final String ee_141 = "[e141]";
    /**
     * This is the last constant, and the loop bound in the static block is also 142, so a new
     * token needs both a constant and a larger bound.
     */
    public static final String ee_142 = "[e142]";

    /**
     * Maps each token to its drawable name. It is filled once when the class loads and only read
     * afterwards, and its insertion order runs from [e1] to [e142].
     */
    private static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    static {
        // Builds keys with the same text as the constants: i = 7 gives the key "[e7]" with the
        // value "ee_7".
        for (int i = 1; i <= 142; i++) {
            EMOTICONS.put("[e" + i + "]", "ee_" + i);
        }
    }

    /**
     * Matches the whole token, brackets included: "[e5]" gives true, while "e5", "[e0]" and
     * "[e143]" give false.
     */
    public static boolean containsKey(String key) {
        return EMOTICONS.containsKey(key);
    }

    /**
     * Replaces each known token in text with its expression picture, where the picture exists.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Null text becomes an empty Spannable, so the result is never null.
        Spannable spannable = new SpannableString(text == null ? "" : text);
        // Matches any "[e", digits and "]", which is wider than the map, so each hit is checked
        // against the map below. The matcher reads the spannable itself, and adding spans never
        // changes its characters, so the match offsets stay valid while spans are added.
        Matcher matcher = Pattern.compile("\\[e\\d+\\]").matcher(spannable);
        while (matcher.find()) {
            String name = EMOTICONS.get(matcher.group());
            // Tokens outside the map stay as plain text, such as "[e143]" or "[e01]"; the map
            // holds "[e1]" but not "[e01]".
            if (name == null) continue;
            // Looks up the drawable by name in the app's own package; 0 means no drawable has that
            // name.
            int resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
            // Without a picture, the token stays visible as text.
            if (resId == 0) continue;
            Drawable drawable = context.getResources().getDrawable(resId);
            // Converts twenty density-independent pixels to device pixels, truncated: density 1.5
            // gives 30 and density 3.0 gives 60.
            int size = (int) (context.getResources().getDisplayMetrics().density * 20);
            // ImageSpan draws the drawable at its bounds, so the bounds must be set here. A square
            // makes every smiley the same size, whatever the drawable's own size.
            drawable.setBounds(0, 0, size, size);
            // The span covers the whole token, so its characters are drawn as one picture.
            // Exclusive ends keep text inserted later, right before or after the token, outside
            // the span.
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The result still holds the token characters, so toString() gives back the "[eN]" text.
        return spannable;
    }
}
