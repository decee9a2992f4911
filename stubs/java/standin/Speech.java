/**
 * Stand-in for the Tuya speech cloud (what com.tuya.sdk.device.SpeechApi asks). Audio is 16 kHz
 * mono PCM, 2 bytes a sample, little-endian, sent with its SHA-256. Speech in the stand-in is what
 * say(text) speaks: each character one 10 ms block (160 samples) at a level equal to its code,
 * which recognition reads back. The commands it runs are "turn on|off <device name>": dp 1 (the
 * switch) of that device of the home, sent through the cloud as a phone command is. There is one
 * phrase tip a command form; nothing reads the guide or tip texts, so the stand-in keeps none.
 */
package standin;

import com.tuya.smart.android.common.utils.SHA256Util;
import com.tuya.smart.home.sdk.bean.SpeechGuideBean;
import com.tuya.smart.home.sdk.bean.SpeechPhraseBean;
import com.tuya.smart.home.sdk.bean.VoiceCommandBean;

import java.util.ArrayList;
import java.util.Locale;

public final class Speech {
    private static final int BLOCK = 160;
    private static final String[] VERBS = {"on", "off"};

    private Speech() {
    }

    /** A refused request: code and message for the caller's failure callback. */
    public static final class Refusal extends Exception {
        public final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The audio of a person saying the text. */
    public static byte[] say(String text) {
        byte[] pcm = new byte[text.length() * BLOCK * 2];
        for (int c = 0; c < text.length(); c++) {
            for (int s = 0; s < BLOCK; s++) {
                int at = (c * BLOCK + s) * 2;
                pcm[at] = (byte) text.charAt(c);
                pcm[at + 1] = (byte) (text.charAt(c) >> 8);
            }
        }
        return pcm;
    }

    /** Speech to text. */
    public static String recognize(byte[] audio, String sha256, String sampleRate, String channelCount, long bitDepth) throws Refusal {
        if (audio == null || !SHA256Util.sha256(audio).equals(sha256)) {
            throw new Refusal("AUDIO_DAMAGED", "the audio does not match its SHA-256");
        }
        if (!"16000".equals(sampleRate) || !"1".equals(channelCount) || bitDepth != 2) {
            throw new Refusal("AUDIO_FORMAT", "only 16000 Hz, 1 channel, 2 bytes a sample is understood");
        }
        if (audio.length == 0 || audio.length % (BLOCK * 2) != 0) {
            throw new Refusal("ASR_FAILED", "nothing was understood");
        }
        StringBuilder text = new StringBuilder();
        for (int at = 0; at < audio.length; at += BLOCK * 2) {
            int level = sample(audio, at);
            for (int s = 1; s < BLOCK; s++) {
                if (sample(audio, at + 2 * s) != level) throw new Refusal("ASR_FAILED", "nothing was understood");
            }
            text.append((char) level);
        }
        return text.toString();
    }

    /** Runs a spoken command on the home's devices. */
    public static VoiceCommandBean command(long homeId, String text) throws Refusal {
        String said = text == null ? "" : text.trim().toLowerCase(Locale.ROOT);
        for (String verb : VERBS) {
            String prefix = "turn " + verb + " ";
            if (!said.startsWith(prefix)) continue;
            String name = said.substring(prefix.length()).trim();
            Cloud cloud = Cloud.get();
            for (Robot r : cloud.robots.values()) {
                if (cloud.visible(r.devId) == null || r.home.info.getHomeId() != homeId || !r.bean.name.equalsIgnoreCase(name)) continue;
                if (!r.online) throw new Refusal("DEVICE_OFFLINE", r.bean.name + " is offline");
                cloud.publishDps(r.devId, "{\"1\":" + verb.equals("on") + "}", null);
                VoiceCommandBean bean = new VoiceCommandBean();
                bean.answer = "OK, " + r.bean.name + " is turned " + verb;
                return bean;
            }
            throw new Refusal("DEVICE_NOT_FOUND", "no device called " + name + " in this home");
        }
        throw new Refusal("COMMAND_NOT_UNDERSTOOD", "say turn on or turn off and a device name");
    }

    /** The voice guide list (no texts kept, see the class comment). */
    public static SpeechGuideBean guides() {
        return new SpeechGuideBean();
    }

    public static ArrayList<SpeechPhraseBean> phrases() {
        ArrayList<SpeechPhraseBean> out = new ArrayList<>();
        for (String verb : VERBS) {
            out.add(new SpeechPhraseBean());
        }
        return out;
    }

    /** The guide of one command form ("on", "off"). */
    public static String guideText(String type) throws Refusal {
        for (String verb : VERBS) {
            if (verb.equals(type)) return "Say \"turn " + verb + "\" and the name of a device";
        }
        throw new Refusal("GUIDE_NOT_EXIST", "no guide of type " + type);
    }

    private static int sample(byte[] pcm, int at) {
        return (pcm[at] & 0xff) | ((pcm[at + 1] & 0xff) << 8);
    }
}
