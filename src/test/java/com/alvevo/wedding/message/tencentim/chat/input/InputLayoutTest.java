/*
 * Builds an InputLayout directly on the application context, themed with AppTheme. Its message
 * handler records both the message and the text it is given. Tapping send with a blank text shows
 * a toast and hands nothing on. A padded text is trimmed, wrapped in a custom IM message of type
 * 101 from the chat's own user to its target, and cleared from the field.
 */
package com.alvevo.wedding.message.tencentim.chat.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.alvevo.wedding.AppRun;
import com.alvevo.wedding.R;
import com.alvevo.wedding.message.model.ChatInfo2;
import com.alvevo.wedding.message.model.MessageInfo2;
import com.alvevo.wedding.message.msgbean.UserOperatorBean;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

/** The chat's input bar: a blank text is refused, a text is trimmed and handed on as a text message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputLayoutTest {

    private InputLayout input;
    private MessageInfo2 sent;
    private String sentText;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppRun.initPlain();
        // The theme is set before the layout is constructed so that its views can resolve theme
        // attributes.
        app.setTheme(R.style.AppTheme);
        input = new InputLayout(app, null);
        // The two fields capture what the handler receives and stay null when nothing is handed
        // on.
        input.setMessageHandler((message, tts) -> {
            sent = message;
            sentText = tts;
        });
    }

    private UserOperatorBean user(String uid) {
        // Only uid is set on the bean; the other fields keep Gson's defaults.
        return new Gson().fromJson("{\"uid\":\"" + uid + "\"}", UserOperatorBean.class);
    }

    @Test
    public void blankTextIsRefused() {
        EditText text = input.findViewById(R.id.chat_input_text);
        text.setText("   ");

        input.findViewById(R.id.chat_input_send).performClick();
        // Runs pending main-thread work so the toast is shown before it is read.
        ShadowLooper.idleMainLooper();

        assertNull(sent);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text);
        assertEquals("Cannot send an empty message", toast.getText().toString());
        // A refused text is left in the field as typed, spaces included.
        assertEquals("   ", text.getText().toString());
    }

    @Test
    public void textIsTrimmedSentFromMeToThePeerAndCleared() throws Exception {
        ChatInfo2 chat = new ChatInfo2();
        chat.setId("p1");
        chat.setMySelf(user("me"));
        chat.setUserTarget(user("p1"));
        // The chat info supplies the sender and receiver uids checked in the message below.
        input.setChatInfo(chat);
        EditText text = input.findViewById(R.id.chat_input_text);
        text.setText("  hi there ");

        input.findViewById(R.id.chat_input_send).performClick();

        assertEquals("hi there", sentText);
        assertNotNull(sent);
        // The custom element holds UTF-8 JSON bytes, which are decoded here to check the type, the
        // text and the two uids.
        JSONObject custom = new JSONObject(new String(sent.getImMessage().getCustomElem().getData(), StandardCharsets.UTF_8));
        assertEquals(101, custom.getInt("type"));
        JSONObject data = custom.getJSONObject("data");
        assertEquals("hi there", data.getString("text"));
        assertEquals("me", data.getJSONObject("operate_by").getString("uid"));
        assertEquals("p1", data.getJSONObject("receiver").getString("uid"));
        // The field is emptied once the text is handed on.
        assertEquals("", text.getText().toString());
    }
}
