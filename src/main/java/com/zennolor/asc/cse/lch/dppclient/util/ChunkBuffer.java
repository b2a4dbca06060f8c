/*
 * Collects byte chunks under integer ids and joins them into one array on demand. A caller first
 * gets an id from allocateId, then adds chunks with appendChunk, and finally calls assemble.
 * appendChunk refuses any chunk that would push that id's total past the cap. assemble
 * concatenates the chunks in arrival order and drops the id. Ids come from a counter that starts
 * at 1 and only counts up.
 */
package com.zennolor.asc.cse.lch.dppclient.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>チャンクバッファクラス
 */
public final class ChunkBuffer
{
	/**
	 * Default MAX_SIZE_BUFFER = 5MB
	 */
	private static final int MAX_SIZE_BUFFER_DEFAULT = 5 * 1024 * 1024;
	//=========================================
	// フィールド
	//=========================================
	/**
	 * チャンクID 自動採番用
	 */
	private int nextId = 1;
	/**
	 * チャンク合計サイズ最大値
	 */
	private int maxBytes = MAX_SIZE_BUFFER_DEFAULT;
	/**
	 * チャンク
	 */
	private SparseArray<List<byte[]>> chunks;

	//=========================================
	// 公開メソッド
	//=========================================

	/**
	 * コンストラクタ
	 */
	public ChunkBuffer()
	{
		this.chunks = new SparseArray<List<byte[]>>();
	}

	/**
	 * バッファID取得
	 * @return バッファID 0の場合は未登録
	 */
	public final int allocateId()
	{
		// The id is registered with an empty list, so appendChunk and assemble can tell allocated
		// ids from unknown ones by a null lookup.
		int id = nextId++;
		this.chunks.append(id, new ArrayList<byte[]>());
		return id;
	}

	/**
	 * チャンク追加
	 * @param bufferId 識別子
	 * @param chunk チャンク
	 * @return 成功=true/失敗=false
	 */
	public final boolean appendChunk(int bufferId, byte[] chunk)
	{
		// 対象ID登録チェック
		List<byte[]> targetList = this.chunks.get(bufferId);
		if (targetList == null || chunk == null)
		{
			return false;
		}
		// 受信済分を判定
		int totalBytes = 0;
		// The stored total is summed again on every call, so each append costs time linear in the
		// chunk count. With the 5242880-byte cap, 5242000 stored bytes plus a 1000-byte chunk
		// gives 5243000; that chunk is rejected and the list is left unchanged.
		for (byte[] listChunk : targetList)
		{
			totalBytes += listChunk.length;
		}
		if (totalBytes + chunk.length <= maxBytes)
		{
			targetList.add(chunk);
			return true;
		}

		return false;
	}

	/**
	 * チャンク結合
	 * <p>要求されたチャンクを結合して返します。
	 * チャンクは消去されます。
	 * @param bufferId 結合対象のバッファ
	 * @return チャンク結合結果 未登録IDの場合はnull
	 */
	public final byte[] assemble(int bufferId)
	{
		// 結合対象を確認して、取得して削除
		List<byte[]> targetList = this.chunks.get(bufferId);
		if (targetList != null)
		{
			// The id is removed before copying, so a second assemble on the same id returns null.
			this.chunks.remove(bufferId);
		}
		else
		{
			return null;
		}

		int totalBytes = 0;
		for (byte[] chunk : targetList)
		{
			totalBytes += chunk.length;
		}

		byte[] targetTotalChunk = new byte[totalBytes];
		int destPos = 0;
		for (byte[] chunk : targetList)
		{
			System.arraycopy(chunk, 0, targetTotalChunk, destPos, chunk.length);
			destPos += chunk.length;
		}
		return targetTotalChunk;
	}
}
