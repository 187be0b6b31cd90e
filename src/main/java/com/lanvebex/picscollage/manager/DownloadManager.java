/*
 * Starts HTTP file downloads and keeps each request in a map keyed by a random UUID string, so
 * callers can cancel one download or all of them. Results are not returned from here.
 * FileDownloadHandler posts progress, success and failure as messages to handler with messageWhat.
 * Callers drop finished entries with removeTask. Cancelling also deletes the target file on a
 * separate thread.
 */
package com.lanvebex.picscollage.manager;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;

public class DownloadManager {

    private com.loopj.android.http.AsyncHttpClient httpClient;
    /**
     * Package-private; FileDownloadHandler reads handler and messageWhat to post its messages.
     */
    Handler handler;
    int messageWhat;

    private HashMap<String, DownloadTask> tasks;

    public DownloadManager(Handler handler, int messageWhat) {
        this.handler = handler;
        this.messageWhat = messageWhat;
        httpClient = new com.loopj.android.http.AsyncHttpClient();
        tasks = new HashMap<String, DownloadTask>();
    }

    /**
     * Creates missing parent directories and an empty target file first. If createNewFile throws,
     * it returns null and no request is started; otherwise it returns the new task id.
     */
    public String startDownload(String url, String filePath) {
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            return null;
        }
        String taskId = newTaskId().toString();
        com.loopj.android.http.RequestHandle request = httpClient.get(url, new FileDownloadHandler(this, file, taskId));
        tasks.put(taskId, new DownloadTask(this, request, filePath));
        return taskId;
    }

    public boolean cancelTask(String taskId) {
        DownloadTask task = tasks.remove(taskId);
        if (task == null) {
            return false;
        } else {
            task.request.cancel(true);
            deleteFileAsync(new File(task.filePath));
            return true;
        }
    }

    public void cancelAll() {
        // Entries are removed through the iterator, because calling tasks.remove inside this loop
        // would throw ConcurrentModificationException.
        Iterator<String> iterator = tasks.keySet().iterator();
        DownloadTask task;
        String taskId;
        while (iterator.hasNext()) {
            taskId = iterator.next();
            task = tasks.get(taskId);
            if (task != null) {
                task.request.cancel(true);
                deleteFileAsync(new File(task.filePath));
            }
            iterator.remove();
        }
    }

    public void deleteFileAsync(File file) {
        new FileDeleteThread(this, file).start();
    }

    public boolean hasTasks() {
        return !tasks.isEmpty();
    }

    private UUID newTaskId() {
        return UUID.randomUUID();
    }

    public boolean hasTask(String id) {
        return tasks.containsKey(id);
    }

    /**
     * Only forgets the entry: unlike cancelTask, it neither cancels the request nor deletes the
     * file.
     */
    public DownloadTask removeTask(String id) {
        return tasks.remove(id);
    }
}
