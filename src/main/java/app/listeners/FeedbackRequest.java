package app.listeners;

import norbevel.photoeditor.makeup.face.Activity.FeedBackActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts feedback to a fixed endpoint. The response goes to listener and errors go to
 * errorListener.
 */
public final class FeedbackRequest extends com.android.volley.toolbox.StringRequest {

    /**
     * Trường FeedBackActivity activity — màn hình góp ý.
     */
    public final FeedBackActivity activity;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param activity màn hình góp ý
     * @param listener listener nhận phản hồi
     * @param errorListener listener xử lý lỗi
     */
    public FeedbackRequest(FeedBackActivity activity, FeedbackResultListener listener, EmptyErrorListener errorListener) {
        super(com.android.volley.Request.Method.POST, app.state.AppState.url("https://www.feedback-server.example/Wedding/index.php"), listener, errorListener);
        this.activity = activity;
    }

    /**
     * Trả về các tham số gửi kèm yêu cầu góp ý.
     *
     * @return bảng tham số
     */
    @Override
    public final Map<String, String> getParams() {
        // Built from the inputs' text at the moment this runs. The "email" value comes from
        // messageInput, and "summary" comes from suggestionInput.
        Map<String, String> map = new HashMap<String, String>();
        map.put("email", activity.messageInput.getText().toString());
        map.put("package_name", activity.getPackageName());
        map.put("summary", activity.suggestionInput.getText().toString());
        return map;
    }
}
