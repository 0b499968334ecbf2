// Home tabs and search: Home.Search, Home.Recommend, Home.Courses, Home.Messages.
module.exports = (app) => {
  const db = app.db;
  const bought = (c, u) => (u.bought || []).includes(c.id);
  const courses = app.courses;

  app.service('Home.Search', (p, ctx) => {
    const k = String(p.keyword || '').trim().toLowerCase();
    const has = (s) => k !== '' && String(s).toLowerCase().includes(k);
    const teacher = db.users.filter((t) => t.type == 1 && has(t.userNiceName))
      .map((t) => ({id: t.id, userNiceName: t.userNiceName, avatarThumb: t.avatarThumb}));
    return [{teacher, course: courses(db.courses.filter((c) => has(c.name)), ctx.user())}];
  });

  // recommended: the courses the user has not bought yet
  app.service('Home.Recommend', (p, ctx) => courses(db.courses.filter((c) => !bought(c, ctx.user())), ctx.user()));

  app.service('Home.Courses', (p, ctx) => courses(db.courses, ctx.user()));

  app.service('Home.Messages', (p, ctx) => (db.messages || []).filter((m) => m.uid === ctx.user().id).reverse());
};
