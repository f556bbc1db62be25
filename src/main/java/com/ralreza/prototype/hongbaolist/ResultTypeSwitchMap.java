package com.ralreza.prototype.hongbaolist;

import b.y;

import com.ralreza.prototype.data.model.HongBaoData;

@y(a = 3, b = {1, 1, 16}, c = {1, 0, 3})
public final class ResultTypeSwitchMap {
  public static final int[] $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RewardType = new int[HongBaoData.GrabRecord.RewardType.values().length];
  public static final int[] $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RankType;

  static {
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RewardType[HongBaoData.GrabRecord.RewardType.MONEY.ordinal()] = 1;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RewardType[HongBaoData.GrabRecord.RewardType.GOLD.ordinal()] = 2;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RankType = new int[HongBaoData.GrabRecord.RankType.values().length];
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RankType[HongBaoData.GrabRecord.RankType.fastest.ordinal()] = 1;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RankType[HongBaoData.GrabRecord.RankType.highest.ordinal()] = 2;
    $SwitchMap$com$ralreza$prototype$data$model$HongBaoData$GrabRecord$RankType[HongBaoData.GrabRecord.RankType.luckiest.ordinal()] = 3;
  }
}
