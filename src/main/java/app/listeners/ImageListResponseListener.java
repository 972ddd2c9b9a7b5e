package app.listeners;

import app.state.AppState;
import norbevel.photoeditor.makeup.face.Activity.MainActivity;
import norbevel.photoeditor.makeup.face.Model.ModelImage;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageListResponseListener implements com.android.volley.Response.Listener {

    /**
     * Trường MainActivity activity — màn hình chính.
     */
    public final MainActivity activity;

    /**
     * Dựng đối tượng với các tham số đã nhận.
     *
     * @param activity màn hình chính
     */
    public ImageListResponseListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Đọc danh sách ảnh từ phản hồi JSON và thêm vào màn hình chính.
     *
     * @param o chuỗi phản hồi
     */
    @Override
    public final void onResponse(Object o) {
        String response = (String) o;
        try {
            // Expects a top-level object with a "data" array. Each item's "img_data" is prefixed
            // with AppState.imageBaseUrl.
            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // A new ModelImage for each item; currentImage ends as the last one parsed.
                activity.currentImage = new ModelImage();
                activity.currentImage.img_data = AppState.url(AppState.imageBaseUrl) + jsonObject.getString("img_data");
                // images is static, so repeated responses append to the same list.
                MainActivity.images.add(activity.currentImage);
                activity.imagePaths.add(activity.currentImage.img_data);
            }
            activity.copyImagesToStorage();
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }
}
