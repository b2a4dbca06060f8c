/*
 * Background fetcher for ImageLoader. Each thread takes requests from the loader's shared deque
 * and downloads the URI with a fresh HTTP client. It updates the request's state (1 fetching, 2
 * done, 3 failed) and imageData in place. Requests left in state 1 go back to the tail for another
 * attempt, and successful ones with a callback are posted to the main Handler as ImageDelivery. An
 * interrupt ends the thread in take, in the read loop or at the next loop check.
 */
package com.zennolor.asc.dad.isuzucr.fbconnect4dp.helpers;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

final class ImageLoaderThread extends Thread {
  final ImageLoader loader;

  public ImageLoaderThread(ImageLoader loader, int id) {
    super("LoadImageCacheTask:" + id);
    this.loader = loader;
  }

  @Override
  public void run() {
    // このスレッドで処理中のイメージデータ取得リクエスト
    ImageRequest request;

    while (!isInterrupted()) {
      try {
        request = loader.queue.take();
      } catch (InterruptedException e) {
        // stopThreadsからinterruptされたので、何もせず終了
        return;
      }

      // Marked as fetching before the download, so callers of load see it as in progress.
      request.state = 1;

      Uri uri = request.uri;

      HttpClient httpClient = new DefaultHttpClient();
      // タイムアウトを設定
      final HttpParams httpParams = httpClient.getParams();
      // 1000 ms for the connection and for each socket read; a connect timeout fails the request
      // in execute, while a read timeout inside the body loop leaves it at state 1 for another
      // attempt.
      HttpConnectionParams.setConnectionTimeout(httpParams, 1000);
      HttpConnectionParams.setSoTimeout(httpParams, 1000);
      HttpGet getRequest = new HttpGet(request.uri.toString());

      try {
        // Network errors from execute reach the outer catch and mark the request failed (3)
        // without another attempt.
        HttpResponse response = httpClient.execute(getRequest);
        if (response.getStatusLine().getStatusCode() == 200) {
          InputStream inputStream = null;
          try {
            inputStream = response.getEntity().getContent();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            int readed;
            // Checking isInterrupted after each byte lets stopThreads end a long download
            // promptly.
            while ((readed = inputStream.read()) != -1 && !isInterrupted()) {
              outputStream.write(readed);
            }
            if (isInterrupted()) {
              // 中断された場合は要求をキューに戻してスレッドを終了する
              loader.queue.add(request);
              return;
            }
            if (outputStream.toByteArray() != null) {
              // imageData holds the whole body, and state 2 makes the post below fire.
              request.imageData = outputStream.toByteArray();
              request.state = 2;
            } else {
              request.state = 3;
            }
          } catch (IOException e) {
            // 読み込み中の失敗は再取得の対象とする
            request.state = 1;
          } finally {
            // The body stream is closed whether the read finished, failed or was interrupted.
            if (inputStream != null) {
              try {
                inputStream.close();
              } catch (IOException e) {
                // 処理しない
              }
            }
          }
        } else {
          // Any status other than 200, redirects included, marks the request failed, and it is not
          // fetched again.
          request.state = 3;
        }
      } catch (IOException e) {
        request.state = 3;
      } finally {
        // A new client is built for each request, so each one is shut down here to release its
        // connections.
        httpClient.getConnectionManager().shutdown();
      }

      // 取得中のままの場合は再実行に回す
      if (request.state == 1) {
        // A read IOException leaves state 1, so the request is appended to the tail and fetched
        // again after the requests already queued.
        loader.queue.add(request);
      }

      // 取得に成功した場合はUIスレッドでコールバックを発火させる
      if (request.state == 2
          && request.callback != null) {
        // Only state 2 is reported; a request in state 3 gets no callback, so failure shows only
        // in its state field.
        ImageLoader.mainHandler.post(new ImageDelivery(request.callback, request));
      }
    }
  }
}
