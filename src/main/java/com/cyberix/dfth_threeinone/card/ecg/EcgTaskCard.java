package com.cyberix.dfth_threeinone.card.ecg;

import com.cyberix.dfth_threeinone.card.DataTaskCard;

/**
 * Task card whose content is an EcgData; the single-lead and 12-lead cards share it.
 */
public class EcgTaskCard extends DataTaskCard<EcgData> {
}
