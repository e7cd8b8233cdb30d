/*
 * Declares Retrofit endpoints for getting storage tokens, uploading files and transcoding video,
 * each returning an Observable of an HttpDataBean.
 */
package network.api;

import com.taldador.common.beans.HttpDataBean;
import com.taldador.common.beans.RequestJsonBean;
import com.taldador.xiaoka.tutor.entity.homework.anwser.VideoTranscodeBean;
import com.taldador.xiaoka.tutor.entity.study.STSBean;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileApi {
    @GET("/xiaoka/api/common/oss/stsToken")
    Observable<HttpDataBean<STSBean>> getStsToken();

    /**
     * The part is sent unchanged in the multipart body, so its name and content type must already
     * be set on it. fileType, project and module travel as URL query parameters instead.
     */
    @Multipart
    @POST("/xiaoka/api/common/file/upload")
    Observable<HttpDataBean<String>> uploadFile(@Part MultipartBody.Part part, @Query("fileType") String fileType, @Query("project") String project, @Query("module") String module);

    @POST("/xiaoka/api/common/file/videoTranscode")
    Observable<HttpDataBean<String>> transcodeVideo(@Body RequestJsonBean<VideoTranscodeBean> bean);
}
