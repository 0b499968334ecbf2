// Home tabs and search: Home.Search, Home.Recommend, Home.Courses, Home.Messages.
module.exports = (app) => {
  const db = app.db;

  // a course as the app's ProjectBean reads it; isBuy from the user's bought list
  const course = (c, u) => ({...c, isBuy: (u.bought || []).includes(c.id) ? 1 : 0});

  app.service('Home.Search', (p, ctx) => {
    const u = ctx.user();
    const k = String(p.keyword || '').trim().toLowerCase();
    const has = (s) => k !== '' && String(s || '').toLowerCase().includes(k);
    const teacher = db.users.filter((t) => t.type == 1 && has(t.userNiceName))
      .map((t) => ({id: t.id, userNiceName: t.userNiceName, avatarThumb: t.avatarThumb, type: t.type}));
    return [{teacher, course: db.courses.filter((c) => has(c.name)).map((c) => course(c, u))}];
  });

  // recommended: the courses the user has not bought yet
  app.service('Home.Recommend', (p, ctx) => {
    const u = ctx.user();
    return db.courses.filter((c) => !(u.bought || []).includes(c.id)).map((c) => course(c, u));
  });

  app.service('Home.Courses', (p, ctx) => {
    const u = ctx.user();
    return db.courses.map((c) => course(c, u));
  });

  app.service('Home.Messages', (p, ctx) => {
    const u = ctx.user();
    return (db.messages || []).filter((m) => m.uid === u.id).reverse();
  });
};
