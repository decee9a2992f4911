/**
 * Stand-in for the Tuya cloud's message center: a list of messages per account (newest first). The
 * cloud adds one when a device is shared with the account; tests add system or alarm ones through
 * StandIn.message.
 */
package standin;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IBooleanCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaMessage;
import com.tuya.smart.sdk.bean.message.MessageBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Messages implements ITuyaMessage {
    private static final String[] TYPE_NAMES = {"System", "Device shared", "", "", "Alarm"};
    private final Cloud cloud;
    private final Map<User, List<MessageBean>> lists = new IdentityHashMap<>();

    Messages(Cloud cloud) {
        this.cloud = cloud;
    }

    MessageBean add(Cloud.Account to, int type, String content) {
        MessageBean m = new MessageBean();
        m.setId(String.valueOf(cloud.nextId()));
        m.setMsgType(type);
        m.setMsgTypeContent(type >= 0 && type < TYPE_NAMES.length ? TYPE_NAMES[type] : "");
        m.setMsgContent(content);
        m.setTime(System.currentTimeMillis());
        m.setDateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(m.getTime())));
        lists.computeIfAbsent(to.user, u -> new ArrayList<>()).add(0, m);
        return m;
    }

    @Override
    public void getMessageList(ITuyaDataCallback<List<MessageBean>> callback) {
        User user = cloud.getUser();
        if (user == null) {
            Cloud.post(() -> callback.onError("USER_SESSION_INVALID", "Not signed in"));
            return;
        }
        List<MessageBean> copy = new ArrayList<>(lists.getOrDefault(user, new ArrayList<>()));
        Cloud.post(() -> callback.onSuccess(copy));
    }

    @Override
    public void deleteMessage(List<String> ids, IBooleanCallback callback) {
        User user = cloud.getUser();
        List<MessageBean> list = user == null ? null : lists.get(user);
        if (list == null || ids == null || !list.removeIf(m -> ids.contains(m.getId()))) {
            Cloud.post(() -> callback.onError("MESSAGE_NOT_EXIST", "No such message"));
            return;
        }
        Cloud.post(callback::onSuccess);
    }
}
