create table if not exists codes_sandre (
  champ varchar not null,
  code integer not null,
  libelle varchar not null
);

create table if not exists entites_hydrogeologiques (
  code integer primary key,
  libelle varchar not null,
  nature integer,
  etat integer,
  statut integer,
  structure integer,
  typedominant integer
);
