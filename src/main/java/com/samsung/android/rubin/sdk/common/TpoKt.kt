/*
 * Flattens every constant of each listed Tpo enum into one list, which TpoContextMapper searches
 * front to back; Unknown comes first.
 */
@file:JvmName("TpoKt")

package com.samsung.android.rubin.sdk.common

/**
 * Order matters because lookups use firstOrNull: if two entries render the same contract string,
 * the earlier one wins. A Tpo enum not spread in here is never found by mapping.
 */
val allTpo: List<TpoContext> = listOf(
    *Tpo.Unknown.values(),
    *Tpo.SleepTime.values(),
    *Tpo.CommutingTime.values(),
    *Tpo.UpcomingEvent.values(),
    *Tpo.CurrentPlace.values(),
    *Tpo.DailyLiving.values(),
    *Tpo.CountryInfo.values(),
    *Tpo.ExercisePlace.values(),
    *Tpo.DestinationPrediction.values(),
    *Tpo.Driving.values(),
    *Tpo.Transporting.values(),
    *Tpo.Commuting.values(),
    *Tpo.Wakeup.values(),
    *Tpo.Trip.values(),
    *Tpo.Refreshing.values(),
    *Tpo.MusicListening.values(),
    *Tpo.Working.values(),
    *Tpo.Studying.values(),
    *Tpo.OnlineShopping.values(),
    *Tpo.Presence.values(),
    *Tpo.Exercising.values(),
    *Tpo.Eating.values(),
    *Tpo.Cooking.values(),
    *Tpo.WatchingSport.values(),
    *Tpo.Gardening.values(),
    *Tpo.CaringPets.values(),
    *Tpo.CaringChildren.values(),
    *Tpo.PlayingGames.values(),
    *Tpo.Relaxing.values(),
    *Tpo.Nightlife.values(),
    *Tpo.Walking.values(),
    *Tpo.Smombie.values()
)
