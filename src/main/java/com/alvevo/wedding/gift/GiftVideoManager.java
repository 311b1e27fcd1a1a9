/*
 * Keeps gift effect resources on disk under the gift folder, one directory per effect id, and gets
 * each to a ready state by one of three routes: reuse an existing directory, unzip a zip already
 * on disk, or download over HTTP, rename the temp file to a zip and unzip it. Results go to the
 * caller through OnDownloadPngListener with the effect directory path; when the all-load flag is
 * set, LoadNextListener is also told once the attempt ends. Unzips of existing zips run on a
 * single-thread executor, while post-download work runs on JobWorker. Both unzip routes hold
 * unzipLock and recheck readiness first, so one effect is not unpacked twice at once. The manager
 * is a lazily created singleton.
 */
package com.alvevo.wedding.gift;

import com.bralefen.manager.LogManager;
import com.bralefen.utils.FileUtils;
import com.bralefen.utils.JobWorker;
import com.alvevo.wedding.gift.model.GiftResBean;
import com.alvevo.wedding.gift.request.GiftDownloadFile;
import com.alvevo.wedding.gift.request.GiftDownloadRequest;
import com.zenredex.lib.net.DownloadListener;
import com.zenredex.lib.net.HttpEngineFactory;
import com.zenredex.lib.net.IHttpEngine;
import com.zenredex.lib.net.file.DownloadFile;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @description: 礼物动画资源管理，下载，解压
 */
public class GiftVideoManager {

	/**
	 * Has a single worker thread, so queued unzips of existing zips run one after another.
	 */
	private ExecutorService executor;
	/**
	 * Set through setLoadNextListener and only consulted for calls made with the all-load flag.
	 */
	private LoadNextListener loadNextListener;
	private final Object unzipLock = new Object();
	/**
	 * Declared volatile so the double-checked read in getInstance never sees a partly built
	 * instance.
	 */
	private static volatile GiftVideoManager instance;

	private GiftVideoManager() {
		executor = Executors.newSingleThreadExecutor();
		// Makes sure the gift folder exists and holds a .nomedia marker before any download is
		// started.
		ensureNoMediaFile();
	}

	/**
	 * Builds root + id + separator with no separator between root and id, then creates the
	 * directory; for example, root "/g/" and id "a1" give "/g/a1/".
	 */
	final String buildEffectDir(String effect_id) {
		String dir = getGiftRootDir() + effect_id + File.separator;
		FileUtils.createDirectory(dir);
		return dir;
	}

	static String getGiftRootDir() {
		return FileUtils.getGiftFolderPath();
	}

	public final static GiftVideoManager getInstance() {
		if (instance == null) {
			synchronized (GiftVideoManager.class) {
				if (instance == null) {
					instance = new GiftVideoManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Inside the anonymous subclass, the inherited downloadFile field, typed GiftDownloadFile,
	 * shadows the listener's DownloadFile parameter, which lets onComplete pass it on to
	 * notifyDownloadResult.
	 */
	public static class DownloadGiftTask extends JobWorker.Task<Integer> {

		GiftDownloadFile downloadFile;

		public DownloadGiftTask(GiftDownloadFile downloadFile) {
			this.downloadFile = downloadFile;
		}
	}

	private boolean isHttpUrl(String url) {
		return url != null && (url.startsWith("http://") || url.startsWith("https://"));
	}

	final void notifyLoadNext(boolean isAllLoadTrigger) {
		if (isAllLoadTrigger && loadNextListener != null) {
			loadNextListener.onLoadNext();
		}
	}

	/**
	 * The .nomedia file keeps the Android media scanner from indexing gift files; a failed create
	 * only prints the stack trace.
	 */
	private void ensureNoMediaFile() {
		String basePath = FileUtils.getGiftFolderPath();
		FileUtils.createDirectory(basePath);
		File nomedia = new File(basePath, ".nomedia");
		if (!nomedia.exists()) {
			try {
				nomedia.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reports the failure path: it deletes any leftover zip and then rechecks the directory, so an
	 * effect that became ready anyway is still reported as ready. Otherwise it reports failure and
	 * logs the code: 2 for a failed download or an unexpected error, 3 for a failed rename, 4 for
	 * a failed unzip.
	 */
	final void notifyDownloadResult(final GiftDownloadFile downloadFile, final OnDownloadPngListener listener, int code, boolean isAllLoadTrigger) {
		FileUtils.deleteRecursively(new File(downloadFile.getPath() + ".zip"));
		GiftResBean bean =downloadFile.getGiftResBean();
		if (isEffectReady(bean.getEffect_id())){
			if (listener!=null){
				listener.onPngReady(bean, buildEffectDir(bean.getEffect_id()));
			}
		} else {
			if (listener != null) {
				listener.onPngFailed(bean);
			}
			LogManager.getInstance().log("gift-res", "download failed! url:" + bean.getEffect_url() + ", ver:" + bean.getEffect_id() + ", type:" + code);
		}
		notifyLoadNext(isAllLoadTrigger);
	}

	/**
	 * Unzips a zip already on disk, on the executor; with a null listener nothing is queued and
	 * the zip stays in place.
	 */
	private void unzipGiftAsync(final GiftResBean bean, final OnDownloadPngListener listener) {
		if (listener != null) {
			executor.submit(new Runnable() {
				@Override
				public void run() {
					String rootPath = getGiftRootDir();
					String filePath = rootPath + bean.getEffect_id();

					if (listener != null) {
						synchronized (unzipLock) {
							// Rechecked under the lock because another route may have finished
							// unpacking this effect in the meantime.
							if (isEffectReady(bean.getEffect_id())) {
								listener.onPngReady(bean, filePath + File.separator);
							} else {
								// Extracts into the root, so the effect directory can only appear
								// if the archive holds a folder named by the effect id.
								if (FileUtils.unzipFile(filePath + ".zip", rootPath)) {
									listener.onPngReady(bean, filePath + File.separator);
								} else {
									listener.onPngFailed(bean);
								}
								// The zip is removed whether or not extraction worked, so after a
								// bad zip the next request downloads again.
								FileUtils.deletePath(filePath + ".zip");
							}
						}
					}
				}
			});
		}
	}

	/**
	 * Public entry that never notifies LoadNextListener.
	 */
	public void downloadGift(final GiftResBean bean, final OnDownloadPngListener listener) {
		downloadGiftInternal(bean, listener, false);
	}

	/**
	 * Tries the cheapest route first: ready directory, then local zip, then download. Each early
	 * exit still calls notifyLoadNext so an all-load sequence keeps moving.
	 */
	public void downloadGiftInternal(final GiftResBean bean, final OnDownloadPngListener listener, final boolean isAllLoadTrigger) {
		// A null bean is reported as a failure, and the callback receives null.
		if (bean == null) {
			if (listener != null) {
				listener.onPngFailed(bean);
			}
			notifyLoadNext(isAllLoadTrigger);
			return;
		}
		final String effect_id = bean.getEffect_id();
		if (isEffectReady(effect_id)) {
			if (listener != null) {
				listener.onPngReady(bean, buildEffectDir(effect_id));
			}
			notifyLoadNext(isAllLoadTrigger);
			return;
		}

		// Returns before the asynchronous unzip finishes, so LoadNextListener can fire before the
		// listener hears the result.
		if (isZipDownloaded(effect_id)) {
			unzipGiftAsync(bean, listener);
			notifyLoadNext(isAllLoadTrigger);
			return;
		}

		// Null and non-HTTP URLs fail at once, without any network call.
		if (!isHttpUrl(bean.getEffect_url())) {
			if (listener != null) {
				listener.onPngFailed(bean);
			}
			notifyLoadNext(isAllLoadTrigger);
			return;
		}

		// The download path is root, separator, id; the temp file gets .tmp, and on success it is
		// renamed with .zip appended.
		String filePath = getGiftRootDir() + File.separator + effect_id;
		GiftDownloadRequest downloader = new GiftDownloadRequest(
				new GiftDownloadFile(bean.getEffect_url(), filePath + ".tmp", filePath, bean));
		IHttpEngine engine = HttpEngineFactory.create();
		engine.setRequest(downloader);

		// Only failure and success are handled; start and progress events are ignored.
		engine.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadFailed(final DownloadFile downloadFile) {
				notifyDownloadResult((GiftDownloadFile) downloadFile, listener, 2, isAllLoadTrigger);
			}

			@Override
			public void onDownloadStart(DownloadFile downloadFile) {

			}

			@Override
			public void onDownloadProgress(DownloadFile downloadFile, int i, long l) {

			}

			@Override
			public void onDownloadSuccess(final DownloadFile downloadFile) {
				// Rename and unzip run on JobWorker's IO pool; then onComplete reports code 1 as
				// ready and sends any other code through notifyDownloadResult.
				JobWorker.submit_IO(
						new DownloadGiftTask((GiftDownloadFile) downloadFile) {
							@Override
							public Integer doInBackground() {
								try {
									File file = new File(downloadFile.getTempPath());
									if (file.exists() && file.isFile()) {
										File targetFile = new File(downloadFile.getPath() + ".zip");
										boolean tempSuccess = file.renameTo(targetFile);
										if (tempSuccess) {
											// With no listener, the zip is kept unextracted and 1
											// is returned, so a later request takes the local-zip
											// route.
											if (listener != null) {
												synchronized (unzipLock) {
													if (isEffectReady(bean.getEffect_id())) {
														FileUtils.deleteRecursively(targetFile);
														return 1;
													}
													if (FileUtils.unzipFile(targetFile.getAbsolutePath(), getGiftRootDir())) {
														FileUtils.deleteRecursively(targetFile);
														return 1;
													} else {
														// When unzip fails, both the partial directory and
														// the zip are deleted so the next attempt starts
														// fresh.
														FileUtils.deleteRecursively(new File(
																downloadFile.getPath()));
														FileUtils.deleteRecursively(targetFile);
														return 4;
													}
												}
											} else {
												return 1;
											}
										} else {
											return 3;
										}
									}
								} catch (Throwable t) {
									t.printStackTrace();
								}
								// Reached when the temp file is missing or not a file, or when any
								// exception is thrown.
								return 2;
							}

							@Override
							public void onComplete(Integer code) {
								if (code == 1) {
									if (listener != null) {
										listener.onPngReady(bean, buildEffectDir(bean
												.getEffect_id()));
									}
									notifyLoadNext(isAllLoadTrigger);
								} else {
									notifyDownloadResult(downloadFile, listener, code, isAllLoadTrigger);
								}
							}
						});

			}
		});
		engine.download();
	}

	public boolean isZipDownloaded(String effect_id) {
		// Checks root + id + .zip with no separator inserted between root and id.
		String filePath = getGiftRootDir() + effect_id + ".zip";
		File file = new File(filePath);
		if (file.exists()) {
			return true;
		}
		return false;
	}


	/**
	 * Ready means the directory exists with more than one entry. With zero entries, the empty
	 * directory is deleted; with exactly one entry the delete fails, so the directory stays and
	 * the result is still false.
	 */
	public boolean isEffectReady(String effect_id) {
		String path = getGiftRootDir() + effect_id;
		File file = new File(path);
		if (file != null && file.exists() && file.isDirectory()) {
			String[] files = file.list();
			if (files != null && files.length > 1) {
				return true;
			} else {
				file.delete();
			}
		}
		return false;
	}

	/**
	 * Makes the same ready, zip or download choice as downloadGiftInternal, but runs it through
	 * JobWorker instead of on the calling thread and never notifies LoadNextListener.
	 */
	public void prepareGiftAsync(final GiftResBean bean, final OnDownloadPngListener listener) {
		JobWorker.submit(new JobWorker.Task<Void>() {
			@Override
			public Void doInBackground() {
				if (bean == null) {
					if (listener != null) {
						listener.onPngFailed(bean);
					}
					return null;
				}

				if (isEffectReady(bean.getEffect_id())) {
					if (listener != null) {
						listener.onPngReady(bean, buildEffectDir(bean.getEffect_id()));
					}
				} else if (isZipDownloaded(bean.getEffect_id())) {
					unzipGiftAsync(bean, listener);
				} else {
					downloadGift(bean, listener);
				}
				return super.doInBackground();
			}

			@Override
			public void onComplete(Void aVoid) {
				super.onComplete(aVoid);
			}
		});

	}

	public void setLoadNextListener(LoadNextListener loadNextListener) {
		this.loadNextListener = loadNextListener;
	}

	/**
	 * onPngReady gets the effect directory path ending in a separator; onPngFailed receives null
	 * when no bean was given.
	 */
	public interface OnDownloadPngListener {
		void onPngReady(GiftResBean giftResBean, String downloadPath);

		void onPngFailed(GiftResBean giftResBean);
	}
}
